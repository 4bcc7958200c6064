package app.asdk;

import android.app.Activity;
import android.content.Context;

import com.valsaro.commonssdk.models.AccessTokenResponse;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.nalactivitysdk.models.NalView;
import com.valsaro.ras.model.LogoutResponse;
import com.valsaro.ras.sdk.models.AccessToken;

import java.util.Map;

import auth.AuthStatus;
import dat.AsdkDatResponse;
import io.reactivex.Observable;

/**
 * What the app asks of the identity SDK agent (AsdkImpl): sign-in, session, biometrics, DAT.
 */
public interface AsdkContract {

    /** Called when a session check or sign-out finished. */
    interface Success {
        void onSuccess();
    }

    /** Called with the error of a failed session check or sign-out. */
    interface Failure {
        void onFailure(ASDKException exception);
    }

    void setNalView(NalView nalView);

    void setTurnSpinnerOff(boolean turnTheSpinnerOff);

    void setDisplayType(String type);

    Observable<AccessTokenResponse> requestAccessToken(Context context, Map<String, String> oAuthParams);

    Observable<AccessTokenResponse> requestBioAccessToken(Activity context, Map<String, String> oAuthParams) throws ASDKException;

    void signOut(Activity context, Success success, Failure failure);

    AccessToken getAccessToken() throws ASDKException;

    boolean isBioEnrolled();

    boolean isBioCapable();

    boolean isLoggedIn();

    boolean isBioEnabled();

    void setBioEnabled(boolean enabled);

    Observable<AuthStatus> removeBioTemplate(Activity context, Map<String, String> oAuthParams) throws ASDKException;

    Observable<LogoutResponse> logout(Map<String, String> oAuthParams);

    Observable<AccessTokenResponse> requestAccessTokenSignUp(Context context, Map<String, String> oAuthParams, String userID);

    Observable<String> updateUserProfile(Context context, String idToken, String datToken);

    Observable<AsdkDatResponse> getDat();
}
