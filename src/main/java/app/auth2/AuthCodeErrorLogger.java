/*
 * Logs an error from getting the token in the auth-code flow under its own prefix, which tells it
 * apart from AuthCodeErrorConsumer's lines. Nothing else happens.
 */
package app.auth2;

import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import io.reactivex.functions.Consumer;

public class AuthCodeErrorLogger implements Consumer<Throwable> {
    public AuthCodeErrorLogger(NalLoginViewModel viewModel) {
    }

    @Override
    public void accept(Throwable error) throws Exception {
        final StringBuilder builder = LogMessageBuilder.newBuilder("basAuthCode: authCode -> get dat error: ");
        final String logMessage = ErrorMessageFormatter.formatMessage(error, builder);
        AsdkLog.v(logMessage);
    }
}
