/*
 * Replaces whatever value it receives, such as the email-send result, with the AuthCodeResponse
 * captured at construction, so the next stage still gets the auth-code response.
 */
package app.auth;

import com.valsaro.commonssdk.models.AuthCodeResponse;

public class AuthCodeResponseSelector implements io.reactivex.functions.Function {

    public final AuthCodeResponse response;

    public AuthCodeResponseSelector(BioEmailSender bioEmailSender, AuthCodeResponse authCodeResponse) {
        this.response = authCodeResponse;
    }

    @Override
    public Object apply(final Object isBioRegistered) throws Exception {
        return this.response;
    }
}
