/*
 * Logs at verbose level the message of an access-token request error after a fixed tag. A null
 * message appends the text null. The view model argument is unused.
 */
package app.auth2;

import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import io.reactivex.functions.Consumer;

public class AccessTokenErrorLogger implements Consumer {
    public AccessTokenErrorLogger(NalLoginViewModel viewModel) { }

    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        StringBuilder msgBuilder = LogMessageBuilder.newBuilder("basAuthAccessToken: AccessToken error: ");
        AsdkLog.v(ErrorMessageFormatter.formatMessage(throwable, msgBuilder));
    }
}
