/*
 * Success hook for the BAS finish stream: it logs the result string and hands it to the service's
 * FIDO update.
 */
package app.auth;

import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

public class AuthSuccessLogger implements io.reactivex.functions.Consumer {
    public final FidoMessageMapper parent;

    public AuthSuccessLogger(FidoMessageMapper parent) {
        this.parent = parent;
    }

    @Override
    public void accept(Object o) throws Exception {
        String result = (String) o;
        AsdkLog.v("basAuthFinish success: " + result);
        // Runs inside doOnNext, so an exception here turns the finish stream into an error.
        parent.service.updateFidoForFinish(result);
    }
}
