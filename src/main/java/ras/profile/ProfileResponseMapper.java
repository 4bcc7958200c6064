/*
 * Converts a user-profile HTTP response into its body string and logs it to the user_profile REM
 * flow. The status, HTTP code, end time and response are added to the session action shared with
 * ProfileService, and then that action is recorded. Unlike the first-name mapper, this mapper
 * sends no flow report.
 */
package ras.profile;

import com.valsaro.commonssdk.models.GeneralRequest;
import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.remmodule.RemReportManager;

import kotlin.Pair;

import okhttp3.Response;

import io.reactivex.functions.Function;

public class ProfileResponseMapper implements Function {

  public final ProfileService.UserProfileHandler owner;
  public final GeneralRequest request;

  public ProfileResponseMapper(ProfileService.UserProfileHandler owner,
                                 GeneralRequest request) {
    this.owner = owner;
    this.request = request;
  }

  @Override
  public Object apply(Object o) throws Exception {
    Response responseBody = (Response) o;
    // The body is read once, and the string feeds both the recorded action and the return value.
    String response = responseBody.body().string();

    RemReportManager.getFlowDetails("user_profile").setStatus("success");

    // Only a non-200 code is stored as the HTTP status (for example, 500 becomes "500"); the flow
    // is still marked success.
    if (responseBody.code() != 200) {
      RemReportManager.getFlowDetails("user_profile").setHttpStatus(String.valueOf(responseBody.code()));
    }

    owner.builder
      .addExtraAction(new Pair<>("apiHttpStatus", String.valueOf(responseBody.code())))
      .addTimestamp("apiEndTime", owner.service.networkTime.getSystemOrCachedTime());


    SessionAction sessionAction = RemReportManager.addLoginResponse(owner.builder,response,request.getBody(),owner.service.networkTime.getSystemOrCachedTime(), "ras/v1/profile","user_profile");

    RemReportManager.recordAction(owner.service.context,sessionAction,"user_profile");

    return response;
  }
}
