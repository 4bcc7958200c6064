/*
 * Turns a first-name HTTP response into its body string and reports the result. It marks the
 * first_name flow and its recorder as successful, adds the HTTP status and end time to the shared
 * session action, records that action, and sends the flow report with the handler's datToken.
 */
package ras.profile;

import com.valsaro.commonssdk.models.GeneralRequest;
import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.remmodule.RemReportManager;

import kotlin.Pair;

import okhttp3.Response;

import io.reactivex.functions.Function;

public class FirstNameResponseMapper implements Function {

  public final ProfileService.FirstNameHandler owner;
  public final GeneralRequest request;

  public FirstNameResponseMapper(ProfileService.FirstNameHandler owner,
                                 GeneralRequest request) {
    this.owner = owner;
    this.request = request;
  }

  @Override
  public Object apply(Object o) throws Exception {
    Response responseBody = (Response) o;
    // The body is read once here, and the same string is both reported and returned, because an
    // OkHttp body can be consumed only once.
    String response = responseBody.body().string();
    owner
      .recorder
      .withStatus("success");

    RemReportManager.getFlowDetails("first_name").setStatus("success");
    // Any response that arrives counts as success; a code other than 200, such as 404, is also
    // stored as the flow's HTTP status.
    if (responseBody.code() != 200) {
      RemReportManager.getFlowDetails("first_name").setHttpStatus(String.valueOf(responseBody.code()));
    }

    owner.builder
      .addExtraAction(new Pair<>("apiHttpStatus", String.valueOf(responseBody.code())))
      .addTimestamp("apiEndTime", owner.service.networkTime.getSystemOrCachedTime());

    SessionAction sessionAction = RemReportManager.addLoginResponse(owner.builder,response,request.getBody(),owner.service.networkTime.getSystemOrCachedTime(), "ras/v3/getProfile","first_name");
    RemReportManager.recordAction(owner.service.context,sessionAction,"first_name");

    RemReportManager.sendFlowReport(owner.service.context,RemReportManager.getFlowDetails("first_name"),owner.datToken,"first_name");

    return response;
  }
}
