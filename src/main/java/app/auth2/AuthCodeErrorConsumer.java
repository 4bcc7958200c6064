/*
 * Logs a failed auth-code request under the "basAuthCode: authCode error:" prefix and does nothing
 * else, so the error never reaches the view model.
 */
package app.auth2;

import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import io.reactivex.functions.Consumer;

public class AuthCodeErrorConsumer implements Consumer<Throwable> {
    public AuthCodeErrorConsumer(NalLoginViewModel viewModel) {

    }

    @Override
    public void accept(Throwable error) throws Exception {
        StringBuilder builder = LogMessageBuilder.newBuilder("basAuthCode: authCode error: ");
        final String logMessage = ErrorMessageFormatter.formatMessage(error, builder);
        AsdkLog.v(logMessage);
    }
}
