/*
 * Logs a verbose line for each DAT response received on the access-token path, showing only
 * whether a token is present. The constructor's view model is not kept.
 */
package app.auth2;

import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import dat.AsdkDatResponse;
import io.reactivex.functions.Consumer;

public class AccessTokenDataLogger implements Consumer {
    public AccessTokenDataLogger(NalLoginViewModel viewModel) { }

    @Override
    public void accept(Object o) throws Exception {
        AsdkDatResponse data = (AsdkDatResponse) o;
        // the token itself is kept out of the log
        AsdkLog.v(LogMessageBuilder.newBuilder("basAuthAccessToken: AccessToken -> get dat: ")
                .append(data.getDatToken() != null ? "[redacted]" : "null").toString());
    }
}
