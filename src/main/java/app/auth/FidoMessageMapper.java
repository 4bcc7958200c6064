/*
 * Takes a FIDO message string, logs it and starts the BAS finish call with this mapper's user,
 * token, pin and bio flag. The returned stream carries hooks that read the service and the bio
 * flag back from this mapper.
 */
package app.auth;

import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.ras.model.UserInfo;

public class FidoMessageMapper implements io.reactivex.functions.Function {
    public final BasAuthClient service;
    public final UserInfo userInfo;
    public final String token;
    public final String pin;
    public final boolean bio;

    public FidoMessageMapper(BasAuthClient service, UserInfo userInfo, String token, String pin, boolean bio) {
        this.service = service;
        this.userInfo = userInfo;
        this.token = token;
        this.pin = pin;
        this.bio = bio;
    }

    @Override
    public Object apply(Object o) throws Exception {
        String fidoMessage = (String) o;
        AsdkLog.v("fidoMessage ok: " + fidoMessage);
        // Returns the finish stream itself, so the caller must flatten it. doOnNext and doOnError
        // only observe, so errors still reach downstream after AuthFailureLogger reports them.
        return service.finishBasAuth(userInfo, token, fidoMessage, pin, true, bio)
                .doOnNext(new AuthSuccessLogger(this))
                .doOnError(new AuthFailureLogger(this));
    }
}
