/*
 * Sends a template email after a token response arrives and passes the response on unchanged.
 * Sending the email does not hold up the response.
 */
package app.auth;

import com.valsaro.bassdk.email.EmailAgentImpl;
import com.valsaro.bassdk.models.TemplateId;
import com.valsaro.commonssdk.models.AccessTokenResponse;
import com.valsaro.ras.model.UserInfo;

/**
 * Sends a bio email as a side step, then returns io.reactivex.Observable.just of the unchanged token response.
 */
public class EmailSendMapper implements io.reactivex.functions.Function {
    public final BasAuthClient service;
    /**
     * Picks the template: true selects the change template, false the creation template.
     */
    public final boolean bio;
    public final String sessionId;
    public final UserInfo userInfo;

    public EmailSendMapper(BasAuthClient service, boolean bio, String sessionId, UserInfo userInfo) {
        this.service = service;
        this.bio = bio;
        this.sessionId = sessionId;
        this.userInfo = userInfo;
    }

    @Override
    public Object apply(Object o) throws Exception {
        AccessTokenResponse response = (AccessTokenResponse) o;
        // The email stream is subscribed here and its Disposable is not kept, so apply returns
        // without waiting for the email. Errors become false before they reach the subscriber.
        EmailAgentImpl.getInstance().sendEmail(
                bio ? TemplateId.getBioTemplateChange() : TemplateId.getBioTemplateCreation(),
                sessionId,
                response.getAccessToken().getUserId(),
                userInfo,
                service.context)
            .onErrorReturn(new EmailErrorToFalseMapper(this))
            .subscribe(new IgnoreBooleanConsumer(this), new ErrorLogger(this));
        // Returns an Observable rather than the response itself, so the caller has to flatten it.
        return io.reactivex.Observable.just(response);
    }
}
