/*
 * Handles a logout failure. It logs the message, marks the logout flow as failed, records the
 * error on the shared session action builder, clears the pending actions and sends the logout flow
 * report under the given action.
 */
package app.ras.session;

import android.content.Context;

import auth.AuthClient;
import com.valsaro.commonssdk.ntp.NetworkTime;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.remmodule.RemReportManager;

import io.reactivex.functions.Consumer;

public class LogoutErrorConsumer implements Consumer {
    public final AuthClient sessionState;
    public final Context context;
    public final String action;

    public LogoutErrorConsumer(AuthClient sessionState, Context context, String action) {
        this.sessionState = sessionState;
        this.context = context;
        this.action = action;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable error = (Throwable) o;
        // Logged even when context is null; everything below runs only when a context is present.
        AsdkLog.e("Logout Response " + error.getMessage());
        if (context != null) {
            sessionState.networkTime = NetworkTime.getInstance();

            RemReportManager.getFlowDetails("logout").setStatus("failed");
            RemReportManager.addThrowableInfo(sessionState.sessionActionBuilder, error, sessionState.networkTime.getSystemOrCachedTime(), "logout");
            // Recording happens before the list is cleared, and the logout request for the report
            // is built only after the pending actions are emptied.
            RemReportManager.recordAction(context, sessionState.sessionActionBuilder.build(), "logout");
            sessionState.sessionActions.clear();
            RemReportManager.sendFlowReport(context, sessionState.buildLogoutRequest(context), action, "logout");
        }
    }
}
