/*
 * Records a failed login-related request. It attaches the throwable to the shared session action
 * builder, records the built action under the given action tag and clears the pending session
 * actions.
 */
package app.ras.session;

import android.content.Context;

import auth.AuthClient;
import com.valsaro.commonssdk.ntp.NetworkTime;
import com.valsaro.remmodule.RemReportManager;

import io.reactivex.functions.Consumer;

public class LoginErrorConsumer implements Consumer {
    public final AuthClient sessionState;
    public final Context context;
    public final String action;

    public LoginErrorConsumer(AuthClient sessionState, Context context, String action) {
        this.sessionState = sessionState;
        this.context = context;
        this.action = action;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable error = (Throwable) o;
        // With a null context, nothing is recorded and the pending actions are left untouched.
        if (context != null) {
            // Refreshed first, so the timestamp attached below comes from the current network time
            // instance.
            sessionState.networkTime = NetworkTime.getInstance();
            // Throwable details are added only when the builder has no apiErrorCode entry yet.
            if (!sessionState.sessionActionBuilder.isAvailable("apiErrorCode")) {
                RemReportManager.addThrowableInfo(sessionState.sessionActionBuilder, error, sessionState.networkTime.getSystemOrCachedTime(), action);
            }
            RemReportManager.recordAction(context, sessionState.sessionActionBuilder.build(), action);
            sessionState.sessionActions.clear();
        }
    }
}
