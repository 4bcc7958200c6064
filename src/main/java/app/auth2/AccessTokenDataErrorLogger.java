/*
 * Logs at verbose level the message of an error raised while getting the DAT for an access token,
 * after a fixed tag. The view model argument is ignored.
 */
package app.auth2;

import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import io.reactivex.functions.Consumer;

public class AccessTokenDataErrorLogger implements Consumer {
    public AccessTokenDataErrorLogger(NalLoginViewModel viewModel) {
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        StringBuilder msgBuilder = LogMessageBuilder.newBuilder("basAuthAccessToken: AccessToken -> get dat error: ");
        AsdkLog.v(ErrorMessageFormatter.formatMessage(throwable,msgBuilder));
    }
}
