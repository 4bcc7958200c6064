/*
 * Sends a biometric notification email once an auth code is obtained, then passes the auth-code
 * response onward. A failed send is turned into false, so the outer flow continues with the same
 * AuthCodeResponse whether or not the email went out.
 */
package app.auth;

import com.valsaro.bassdk.email.EmailAgentImpl;
import com.valsaro.bassdk.models.TemplateId;
import com.valsaro.commonssdk.models.AuthCodeResponse;
import com.valsaro.ras.model.UserInfo;

public class BioEmailSender implements io.reactivex.functions.Function {

    public final BasAuthClient service;
    public final String         email;
    public final UserInfo       userInfo;
    public final boolean        isBioChange;

    public BioEmailSender(BasAuthClient service, final boolean isBioChange, final String email, final UserInfo userInfo) {
        this.service = service;
        this.isBioChange = isBioChange;
        this.email = email;
        this.userInfo = userInfo;
    }

    @Override
    public Object apply(final Object o) throws Exception {
        final AuthCodeResponse authCodeResponse = (AuthCodeResponse) o;

        // The recipient user id comes from the auth code inside the response. The send result is
        // then mapped back to authCodeResponse by AuthCodeResponseSelector and returned as an
        // Observable.
        return EmailAgentImpl.getInstance().sendEmail(
                isBioChange ? TemplateId.getBioTemplateChange() : TemplateId.getBioTemplateCreation(), // template depends on whether the biometric is changed or created
                email,
                authCodeResponse.getAuthCode().getUserId(),
                userInfo,
                this.service.context)
                .onErrorReturn(throwable -> false)
                .map(new AuthCodeResponseSelector(this, authCodeResponse))
                .toObservable();
    }
}
