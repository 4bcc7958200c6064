/*
 * Converts the register-finish HTTP response into its body string and reports it. The status is
 * recorded on the parent flow's session builder. A login-response action is then built with a
 * route and flow name that depend on whether the parent is an auth-code flow, added to the
 * client's session actions and recorded.
 */
package app.auth;

import com.valsaro.commonssdk.models.GeneralRequest;
import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.remmodule.RemReportManager;

import kotlin.Pair;

import okhttp3.Response;

public class RegisterFinishMapper implements io.reactivex.functions.Function {

    public final GeneralRequest  request;

    public final RegisterFinishFlow parentFlow;

    public RegisterFinishMapper(final RegisterFinishFlow parentFlow, final GeneralRequest request) {
        this.parentFlow = parentFlow;
        this.request = request;
    }

    @Override
    public Object apply(final Object o) throws Exception {
            final Response okResponse = (Response) o;

            final String message = okResponse.body().string();

            final int httpStatus = okResponse.code();

        // With isAuthCode true the flow is "auth_code" and the route "bas/v3/reg/finish/code";
        // with false they are "access_token" and "bas/v3/reg/finish".
        final String _flowName = this.parentFlow.isAuthCode ? "auth_code" : "access_token";
        parentFlow.sessionBuilder.addExtraAction(new Pair<>("apiHttpStatus", String.valueOf(httpStatus)));
        final SessionAction sessionAction = RemReportManager.addLoginResponse(this.parentFlow.sessionBuilder, message, this.request.getBody(), this.parentFlow.registrationFlow.networkTime.getSystemOrCachedTime(), this.parentFlow.isAuthCode ? "bas/v3/reg/finish/code" : "bas/v3/reg/finish", _flowName);
        this.parentFlow.registrationFlow.sessionActions.add(sessionAction);
        RemReportManager.recordAction(this.parentFlow.registrationFlow.context, sessionAction, _flowName);

        return message;
    }
}
