/*
 * Parses a session payload into an AuthCodeResponse when subscribed, using the MSISDN, session
 * actions and preferences reached through the owning AuthCodeFlow. When the flow is not a code
 * flow, the payload must contain an "authorization_code_response" key. Otherwise the subscription
 * fails with a SERVER_ACTIONS exception that carries the payload.
 */
package app.auth;

import com.valsaro.commonssdk.models.AuthCodeResponse;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.ras.utils.RasAuthUtils;

import exceptions.ExceptionFactory;

import org.json.JSONObject;

public class AuthCodeRequestSource implements io.reactivex.ObservableOnSubscribe<AuthCodeResponse> {

        public final AuthCodeFlow source;
        public final String sessionPayload;

        public AuthCodeRequestSource(final AuthCodeFlow source, final String sessionPayload) {
            this.source = source;
            this.sessionPayload = sessionPayload;
        }

        @Override
        public void subscribe(final io.reactivex.ObservableEmitter<AuthCodeResponse> emitter) throws Exception {
            final String msisdn = this.source.userInfo.getMsisdn();
            final AuthCodeResponse authCodeResponse = RasAuthUtils.parseAuthCodeResponseDefault(msisdn, this.sessionPayload, this.source.registrationFlow.sessionActions, this.source.registrationFlow.rasPrefs);
            final JSONObject jsonObject = new JSONObject(this.sessionPayload);
            // Code flows skip the key check: with isCodeFlow false a payload like {"status":"200"}
            // throws, while with isCodeFlow true the same payload is emitted.
            if (!this.source.isCodeFlow && !jsonObject.has("authorization_code_response"))
                throw ExceptionFactory.getInstance().createCustomException(ExceptionCode.SERVER_ACTIONS, this.sessionPayload);
            else emitter.onNext(authCodeResponse);

        }
    }
