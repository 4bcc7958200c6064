/*
 * Maps each session payload string to a new Observable whose item is built by
 * AuthCodeRequestSource, which reads this flow's user, client and isCodeFlow flag when it is
 * subscribed.
 */
package app.auth;

import com.valsaro.ras.model.UserInfo;

public class AuthCodeFlow implements io.reactivex.functions.Function {

    public final boolean        isCodeFlow;
    public final UserInfo       userInfo;
    public final BasAuthClient registrationFlow;

    public AuthCodeFlow(BasAuthClient registrationFlow, final UserInfo userInfo, boolean payloadIsCode) {
        this.registrationFlow = registrationFlow;
        this.userInfo = userInfo;
        this.isCodeFlow = payloadIsCode;
    }

    @Override
    public Object apply(final Object o) throws Exception {
        final String sessionPayload = (String) o;
        // Nothing is parsed here; parsing waits until the returned Observable is subscribed.
        return io.reactivex.Observable.create(new AuthCodeRequestSource(this, sessionPayload));
    }
}
