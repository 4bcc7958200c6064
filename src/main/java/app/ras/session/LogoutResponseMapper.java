/*
 * Turns the logout HTTP response into a LogoutResponse that holds the signed-out flag and a copy
 * of the session actions. It also records the response for reporting and sends the logout flow
 * report, using the session state held by the parent RasLogoutMapper. This is the success-path
 * counterpart of LogoutErrorConsumer.
 */
package app.ras.session;

import com.google.gson.Gson;
import com.valsaro.commonssdk.models.GeneralRequest;
import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.ras.model.Logout;
import com.valsaro.ras.model.LogoutResponse;
import com.valsaro.remmodule.RemReportManager;

import java.util.ArrayList;

import kotlin.Pair;
import okhttp3.Response;
import io.reactivex.functions.Function;

public class LogoutResponseMapper implements Function {
    public final RasLogoutMapper parent;
    public final GeneralRequest request;

    public LogoutResponseMapper(RasLogoutMapper parent, GeneralRequest request) {
        this.parent = parent;
        this.request = request;
    }

    @Override
    public Object apply(Object o) throws Exception {
        Response response = (Response) o;

        // The body can be read only once, so the string is kept for logging, parsing and
        // reporting.
        String responseBody = response.body().string();
        AsdkLog.v("parseRasLogoutResponse: " + responseBody);
        // Only the signed-out flag of the parsed object is used below.
        Logout logout = new Gson().fromJson(responseBody, Logout.class);
        // The flow is marked successful for any HTTP status, since the status code is not checked
        // here.
        RemReportManager.getFlowDetails("logout").setStatus("success");
        parent.sessionState.sessionActionBuilder.addExtraAction(new Pair<>("apiHttpStatus", response.code() + ""));
        SessionAction logoutSessionAction = RemReportManager.addLoginResponse(parent.sessionState.sessionActionBuilder, responseBody, request.getBody(), parent.sessionState.networkTime.getSystemOrCachedTime(), request.getUrl(), "logout");
        if (logoutSessionAction != null) {
            RemReportManager.recordAction(parent.context, logoutSessionAction, "logout");
            parent.sessionState.sessionActions.add(logoutSessionAction);
        }
        // The actions are copied into a new list, so clearing the shared list below does not empty
        // the returned response.
        LogoutResponse logoutResponse = new LogoutResponse(logout.getIsSignedOut(), new ArrayList<>(parent.sessionState.sessionActions));

        AsdkLog.d("Logout Response " + logoutResponse);

        parent.sessionState.sessionActions.clear();
        // Sent after the list is cleared, in the same order as the failure path in
        // LogoutErrorConsumer.
        RemReportManager.sendFlowReport(parent.context, parent.sessionState.buildLogoutRequest(parent.context), parent.action, "logout");
        return logoutResponse;
    }
}
