/*
 * Logs a failed result and reports the Throwable through the mapper's registrationFlow under the
 * "access_token" action value, using a new empty SessionAction.Builder; a value that is not a
 * Throwable fails the cast.
 */
package app.auth;

import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

public class AuthFailureConsumer implements io.reactivex.functions.Consumer {
    public final TokenFetchMapper mapper;

    public AuthFailureConsumer(TokenFetchMapper tokenFetchMapper) {
        mapper = tokenFetchMapper;
    }

    @Override
    public void accept(Object value) throws Exception {

        Throwable t = (Throwable) value;

        AsdkLog.v("failed: " + t.getMessage());

        mapper.registrationFlow.reportAuthError(t, new SessionAction.Builder(), "access_token");
    }
}
