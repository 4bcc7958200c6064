/*
 * Builds the access-token response for one BAS result string when an Observable created by
 * TokenSingleMapper is subscribed. It reads the msisdn, the service and the original token back
 * from that mapper, parses the result through RasAuthUtils, and then applies two checks before
 * emitting. A result without a "token" key fails with SERVER_ACTIONS. A response with no action
 * whose SSO session TTL is not valid fails with NO_SESSION.
 */
package app.auth;

import com.valsaro.commonssdk.models.AccessTokenResponse;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.ras.utils.RasAuthUtils;
import exceptions.ExceptionFactory;

import org.json.JSONObject;

public class AccessTokenSource implements io.reactivex.ObservableOnSubscribe<AccessTokenResponse> {
    public final TokenSingleMapper outer;
    public final String token;

    public AccessTokenSource(TokenSingleMapper outer, String token) {
        this.outer = outer;
        this.token = token;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<AccessTokenResponse> emitter) throws Exception {
        String msisdn = outer.userInfo.getMsisdn();
        String tokenStr = token;
        BasAuthClient service = outer.service;
        // Parsing runs before the "token" key check, so it has already run when that check throws.
        AccessTokenResponse tokenResponse = RasAuthUtils.parseAccessTokenResponseDefault(
                msisdn, tokenStr, service.sessionActions, service.rasPrefs, outer.token);
        // A string that is not a JSON object makes the JSONObject constructor throw JSONException;
        // Observable.create passes that, like the custom exceptions, to onError.
        if (!new JSONObject(token).has("token")) {
            throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.SERVER_ACTIONS, token);
        }
        String action = tokenResponse.getAction();
        // The TTL is checked only when action is null or empty. With action "" and an invalid TTL
        // this throws NO_SESSION; with any non-empty action the response is emitted unchecked.
        if ((action == null || action.isEmpty())
                && !RasAuthUtils.isSessionTtlValid(
                        tokenResponse.getAccessToken().getSsoSessionId(),
                        tokenResponse.getAccessToken().getSsoSessionTtl())) {
            throw ExceptionFactory.getInstance().createCustomException(
                    ExceptionCode.NO_SESSION, "session is expired or invalid");
        }
        // Emits exactly one response; onComplete is not called in this method.
        emitter.onNext(tokenResponse);
    }
}
