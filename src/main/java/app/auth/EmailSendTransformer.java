/*
 * Optionally sends an email after each auth result. When shouldSendEmail is false, the upstream is
 * returned unchanged. Otherwise each AuthStatus triggers one sendEmail call with the fixed
 * template, subject, body, user and the client's context. A send error is turned into a value by
 * FailureToFalseMapper instead of ending the stream, and ReturnFieldMapper maps the send result
 * together with the original AuthStatus.
 */
package app.auth;

import com.valsaro.bassdk.email.EmailAgentImpl;
import com.valsaro.bassdk.models.TemplateId;
import com.valsaro.ras.model.UserInfo;

import auth.AuthStatus;

public class EmailSendTransformer implements io.reactivex.ObservableTransformer<AuthStatus, AuthStatus> {

    public final BasAuthClient authClient;

    public final boolean shouldSendEmail;

    public final TemplateId templateId;

    public final String subject;

    public final String body;

    public final UserInfo userInfo;


    public EmailSendTransformer(BasAuthClient authClient, boolean shouldSendEmail, TemplateId templateId, String subject, String body, UserInfo userInfo) {
        this.authClient = authClient;
        this.shouldSendEmail = shouldSendEmail;
        this.templateId = templateId;
        this.subject = subject;
        this.body = body;
        this.userInfo = userInfo;
    }

    @Override
    public io.reactivex.ObservableSource<AuthStatus> apply(io.reactivex.Observable<AuthStatus> upstream) {

        // flatMap allows the email calls for several upstream statuses to overlap, so their
        // results may be emitted in a different order than the statuses arrived.
        return shouldSendEmail ? upstream.flatMap(new io.reactivex.functions.Function<AuthStatus, io.reactivex.ObservableSource<AuthStatus>>() {
            @Override
            public io.reactivex.ObservableSource<AuthStatus> apply(final AuthStatus authStatus) throws Exception {
                return EmailAgentImpl.getInstance().sendEmail(templateId,
                        subject, body, userInfo, authClient.context)
                        .onErrorReturn(new FailureToFalseMapper(this))
                        .map(new ReturnFieldMapper(this, authStatus)).toObservable();
            }
        }) : upstream;
    }
}
