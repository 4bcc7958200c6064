/*
 * Parses an access-token response string using the user's MSISDN, the client's session actions and
 * preferences, and the device id. The response is accepted only if its SSO session id and TTL pass
 * RasAuthUtils.isSessionTtlValid. A failed check becomes a NO_SESSION exception, so later stages
 * receive only responses that passed.
 */
package app.auth;

import com.valsaro.commonssdk.models.AccessTokenResponse;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.ras.model.UserInfo;
import com.valsaro.ras.utils.RasAuthUtils;

import exceptions.ExceptionFactory;

public class SessionValidator implements io.reactivex.functions.Function {

    public final UserInfo userInfo;
    public final String deviceId;
    public final BasAuthClient registrationFlow;

    public SessionValidator(BasAuthClient registrationFlow, final UserInfo userInfo, final String deviceId) {
        this.registrationFlow = registrationFlow;
        this.userInfo = userInfo;
        this.deviceId = deviceId;
    }

    @Override
    public Object apply(final Object o) throws Exception {
        final String accessTokenResponseString = (String) o;

        final String msisdn = this.userInfo.getMsisdn();
        final AccessTokenResponse accessTokenResponse = RasAuthUtils.parseAccessTokenResponseDefault(msisdn, accessTokenResponseString, this.registrationFlow.sessionActions, this.registrationFlow.rasPrefs, this.deviceId);

        // The check runs after parsing, so a parse failure surfaces as the parser's own exception
        // rather than as NO_SESSION.
        final boolean isSessionValid = RasAuthUtils.isSessionTtlValid(accessTokenResponse.getAccessToken().getSsoSessionId(), accessTokenResponse.getAccessToken().getSsoSessionTtl());
        if (!isSessionValid)
            throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.NO_SESSION, "session is expired or invalid");

        return accessTokenResponse;
    }


}
