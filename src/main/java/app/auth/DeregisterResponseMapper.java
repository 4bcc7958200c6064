/*
 * Reads the deregistration response body, records its HTTP status on the parent's session builder,
 * and builds a login-response session action for the "bas/v3/reg/delete" route under
 * "missing_flow". The action is recorded through RemReportManager and added to the client's
 * session actions. Then the flow report named by the parent's action is sent, and the body string
 * is returned unchanged.
 */
package app.auth;

import com.valsaro.commonssdk.models.GeneralRequest;
import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.remmodule.RemReportManager;

import kotlin.Pair;

import okhttp3.Response;

public class DeregisterResponseMapper implements io.reactivex.functions.Function {

    public final GeneralRequest request;
    public final DeregisterRequestMapper parentFlow;

    public DeregisterResponseMapper(final DeregisterRequestMapper parentFlow, final GeneralRequest request) {
        this.parentFlow = parentFlow;
        this.request = request;
    }

    @Override
    public Object apply(final Object o) throws Exception {
        final Response response = (Response) o;
        String resultResponse = response.body().string();
        // The status is not checked, so any code, such as 500, is still reported and its body is
        // returned.
        int httpStatus = response.code();

        this.parentFlow.sessionBuilder
                .addExtraAction(new Pair<>("apiHttpStatus", String.valueOf(httpStatus)));
        SessionAction sessionAction = RemReportManager.addLoginResponse(this.parentFlow.sessionBuilder, resultResponse, this.request.getBody(), this.parentFlow.registrationFlow.networkTime.getSystemOrCachedTime(), "bas/v3/reg/delete", "missing_flow");
        RemReportManager.recordAction(this.parentFlow.registrationFlow.context, sessionAction, "missing_flow");
        this.parentFlow.registrationFlow.sessionActions.add(sessionAction);
        RemReportManager.sendFlowReportByName(this.parentFlow.registrationFlow.context, this.parentFlow.action, "missing_flow");

        return resultResponse;
    }
}
