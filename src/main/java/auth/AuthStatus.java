package auth;

import com.valsaro.commonssdk.sessionaction.SessionAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Outcome of a biometric-service call (session, template removal, deregistration): the raw
 * response and the session actions recorded for it.
 */
public class AuthStatus {
    public String response;
    public List<SessionAction> sessionActions = new ArrayList<>();

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public List<SessionAction> getSessionActions() {
        return sessionActions;
    }

    public void setSessionActions(List<SessionAction> sessionActions) {
        this.sessionActions = sessionActions;
    }

    @Override
    public String toString() {
        return "AuthStatus{response='" + response + "', sessionActions=" + sessionActions.size() + '}';
    }
}
