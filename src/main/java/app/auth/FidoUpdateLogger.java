/*
 * Logs every value it receives, such as a register-finish response body, at info level with the
 * prefix "updateFido: ".
 */
package app.auth;

import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

public class FidoUpdateLogger implements io.reactivex.functions.Consumer {

    public FidoUpdateLogger(final RegisterFinishFlow ignored) {

    }

    @Override
    public void accept(final Object responseMessage) throws Exception {
        AsdkLog.i("updateFido: " + responseMessage);
    }
}
