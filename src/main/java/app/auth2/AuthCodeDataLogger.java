/*
 * Logs a verbose line for each DAT response on the auth-code path, recording only whether it
 * carries a token. The view model given to the constructor is dropped.
 */
package app.auth2;

import dat.AsdkDatResponse;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import io.reactivex.functions.Consumer;

public class AuthCodeDataLogger implements Consumer {
    public AuthCodeDataLogger(NalLoginViewModel viewModel) { }

    @Override
    public void accept(Object o) throws Exception {
        AsdkDatResponse data = (AsdkDatResponse) o;
        // the token itself is kept out of the log
        AsdkLog.v(LogMessageBuilder.newBuilder("basAuthCode: authCode -> get dat: ")
                .append(data.getDatToken() != null ? "[redacted]" : "null").toString());
    }
}
