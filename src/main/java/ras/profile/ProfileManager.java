/*
 * Process-wide entry point for profile calls. Each request is passed to a ProfileService, or, when
 * stubbed is true, the arguments are ignored and the canned observables from
 * AgentObservableInterface are returned.
 */
package ras.profile;

import android.content.Context;

import com.valsaro.ras.sdk.AgentObservableInterface;

import java.util.Map;

import io.reactivex.Observable;

public class ProfileManager {

  public static ProfileManager instance;
  public Boolean stubbed = false;
  public ProfileService profileService;

  public ProfileManager(Context context) {
    profileService = new ProfileService(context);
  }

  /**
   * Creates the shared instance lazily under the class lock; the Context from the first call is
   * kept and any later Context is ignored.
   */
  public synchronized static ProfileManager getInstance(Context context) {
    if (instance == null) {
      instance = new ProfileManager(context);
    }
    return instance;
  }

  public Observable<String> getUserProfile(String transactionId, String idToken,String authorization) {
    if (stubbed) {
      return AgentObservableInterface.INSTANCE.getV1Profile();
    } else {
      return profileService.getUserProfile(transactionId, idToken, authorization);
    }
  }

  public Observable<String> getFirstName(Map<String, String> oauthParams, String datToken) {
    if (stubbed) {
      return AgentObservableInterface.INSTANCE.getV3Profile();
    } else {
      return profileService.getFirstName(oauthParams, datToken);
    }
  }
}
