/*
 * Writes a verbose log line for each auth-code response, showing [redacted] when a code is present
 * or null when it is absent. The view model argument is accepted but not stored.
 */
package app.auth2;

import com.valsaro.commonssdk.models.AuthCodeResponse;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import io.reactivex.functions.Consumer;

public class AuthCodeLogger implements Consumer {
    public AuthCodeLogger(NalLoginViewModel viewModel) { }

    @Override
    public void accept(Object o) throws Exception {
        AuthCodeResponse authCodeResponse = (AuthCodeResponse) o;
        // the auth code itself is kept out of the log
        AsdkLog.v(LogMessageBuilder.newBuilder("basAuthCode: AuthCode: ")
                .append(authCodeResponse.getAuthCode() != null ? "[redacted]" : "null")
                .toString());
    }
}
