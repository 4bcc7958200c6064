/*
 * Holds the result of a DAT token request: a token, optionally with the session actions recorded
 * along the way, or an ASDKException. Success depends only on the exception being null, so a
 * response built with a null token still counts as successful.
 */
package dat;

import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;

import java.util.ArrayList;
import java.util.List;

public class AsdkDatResponse {
    public String datToken;
    public ASDKException asdkException;
    public List<SessionAction> sessionActions = new ArrayList<>();

    public AsdkDatResponse(ASDKException asdkException) {
        this.asdkException = asdkException;
    }

    /**
     * The list is stored as given and may be null, which describeSessionActions tolerates.
     */
    public AsdkDatResponse(String datToken, List<SessionAction> sessionActions) {
        this.datToken = datToken;
        this.sessionActions = sessionActions;
    }

    public AsdkDatResponse(String datToken) {
        this.datToken = datToken;
    }


    public ASDKException getAsdkException() {
        return asdkException;
    }

    public String getDatToken() {
        return datToken;
    }

    /**
     * Writes one REM string per action, each followed by a newline. A null or empty list gives an
     * empty string.
     */
    public String describeSessionActions() {
        StringBuilder sb = new StringBuilder();
        if (sessionActions != null) {
            for (SessionAction action : sessionActions) {
                sb.append(action.getRemStringObject() + "\n");
            }
        }
        return sb.toString();
    }

    public boolean isSuccessful() {
        return asdkException == null;
    }

    @Override
    public String toString() {
        return "DatResponse{" +
                "datToken='" + datToken + '\'' +
                ", sessionActions=" + describeSessionActions() +
                ", asdkException=" + (asdkException != null ? asdkException.getException() : "null") +
                '}';
    }
}
