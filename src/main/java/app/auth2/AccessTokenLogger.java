/*
 * Logs a verbose line for each access-token response, showing only whether the token is present as
 * the word [redacted] or null. The view model passed in is discarded.
 */
package app.auth2;

import com.valsaro.commonssdk.models.AccessTokenResponse;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import io.reactivex.functions.Consumer;

public class AccessTokenLogger implements Consumer {
    public AccessTokenLogger(NalLoginViewModel viewModel) { }

    @Override
    public void accept(Object o) throws Exception {
        AccessTokenResponse accessTokenResponse = (AccessTokenResponse) o;
        // the token itself is kept out of the log
        AsdkLog.v(LogMessageBuilder.newBuilder("basAuthAccessToken: AccessToken: ")
                .append(accessTokenResponse.getAccessToken() != null ? "[redacted]" : "null").toString());
    }
}
