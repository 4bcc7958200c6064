/*
 * Stores the first name from a profile response. The response string is parsed as JSON and, when
 * it has a firstName key, the value is put into UserInfo and then into the auth token.
 */
package ras.profile;

import com.valsaro.ras.model.UserInfo;
import com.valsaro.ras.utils.RasAuthUtils;

import org.json.JSONObject;

import io.reactivex.functions.Consumer;

public class FirstNameConsumer implements Consumer {

  public final ProfileService.FirstNameHandler owner;

  public FirstNameConsumer(ProfileService.FirstNameHandler owner) {
    this.owner = owner;
  }

  @Override
  public void accept(Object o) throws Exception {
    String response =(String)o;
    // The JSONObject constructor throws a JSONException for text that is not a JSON object; thrown
    // from doOnNext, that exception becomes the stream's error.
    JSONObject jsonObject = new JSONObject(response);
    if (jsonObject.has("firstName")) {
      UserInfo userInfo = UserInfo.getInstanceWithContext(
        owner.service.context);
      userInfo.setFirstName(jsonObject.getString("firstName"));
      RasAuthUtils.setFirstNameInToken(userInfo.getFirstName());
    }
  }
}
