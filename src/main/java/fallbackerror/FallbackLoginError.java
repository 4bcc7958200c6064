package fallbackerror;

import com.valsaro.commonssdk.sessionaction.SessionAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Why the fallback login web flow failed: the error it reported, its developer description, the
 * flow it was for and the session actions recorded up to then.
 */
public final class FallbackLoginError {
    private final String error;
    private String description;
    private boolean accessTokenFlow;
    private List<SessionAction> sessionActions = new ArrayList<>();

    private FallbackLoginError(String error) {
        this.error = error;
    }

    public static FallbackLoginError create(String error) {
        return new FallbackLoginError(error);
    }

    public String getError() {
        return error;
    }

    public String getDescription() {
        return description;
    }

    public void setErrorMessage(String description) {
        this.description = description;
    }

    public boolean isAccessTokenFlow() {
        return accessTokenFlow;
    }

    public void setAccessTokenFlow(boolean accessTokenFlow) {
        this.accessTokenFlow = accessTokenFlow;
    }

    public List<SessionAction> getSessionActions() {
        return sessionActions;
    }

    public void setSessionActions(List<SessionAction> sessionActions) {
        this.sessionActions = sessionActions;
    }
}
