/*
 * Maps each response message to the client's finishBasAuth Observable for this user, session and
 * device, with both boolean flags false. AuthSuccessConsumer and AuthFailureConsumer are attached
 * to its items and its error.
 */
package app.auth;

import com.valsaro.ras.model.UserInfo;

public class TokenFetchMapper implements io.reactivex.functions.Function {

    public final BasAuthClient registrationFlow;
    public final UserInfo      userInfo;
    public final String        sessionId;
    public final String        deviceId;

    public TokenFetchMapper(final BasAuthClient registrationFlow, final UserInfo userInfo, final String sessionId, final String deviceId) {
        this.registrationFlow = registrationFlow;
        this.userInfo = userInfo;
        this.sessionId = sessionId;
        this.deviceId = deviceId;
    }

    @Override
    public Object apply(final Object o) throws Exception {
        final String message = (String) o;

        // doOnNext and doOnError only observe, so items and errors pass through to the subscriber.
        return this.registrationFlow.finishBasAuth(this.userInfo, this.sessionId, message, this.deviceId, false, false)
                .doOnNext(new AuthSuccessConsumer(this))
                .doOnError(new AuthFailureConsumer(this));
    }
}
