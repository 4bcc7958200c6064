/*
 * Error hook for the BAS finish stream built in FidoMessageMapper: it logs the message and reports
 * the error through the same service.
 */
package app.auth;

import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

public class AuthFailureLogger implements io.reactivex.functions.Consumer {
    public final FidoMessageMapper parent;

    public AuthFailureLogger(FidoMessageMapper parent) {
        this.parent = parent;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable error = (Throwable) o;
        AsdkLog.v("basAuthFinish failed: " + error.getMessage());
        // Each failure gets a new SessionAction.Builder; parent.bio picks the tag, true giving
        // "bio_push" and false "auth_code".
        parent.service.reportAuthError(error, new SessionAction.Builder(),
                parent.bio ? "bio_push" : "auth_code");
    }
}
