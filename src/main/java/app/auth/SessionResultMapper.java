/*
 * Wraps the final response string in an AuthStatus together with a copy of the client's
 * sessionActions taken at this moment, so actions added later do not change the returned list.
 */
package app.auth;

import com.valsaro.commonssdk.sessionaction.SessionAction;

import java.util.ArrayList;

import auth.AuthStatus;

public class SessionResultMapper implements io.reactivex.functions.Function {

    public final BasAuthClient authClient;

    public SessionResultMapper(BasAuthClient authClient) {
        this.authClient = authClient;
    }

    @Override
    public Object apply(Object value) throws Exception {

        String t = (String) value;
        AuthStatus authStatus = new AuthStatus();
        authStatus.setResponse(t);
        authStatus.setSessionActions(new ArrayList<SessionAction>(authClient.sessionActions));

        return authStatus;

    }
}
