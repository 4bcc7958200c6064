/*
 * Gson-mapped result of a logout request: a sign-out flag plus the session actions returned with
 * it. toString renders the actions through getSessionActionsString.
 */
package com.valsaro.ras.model;

import com.google.gson.annotations.SerializedName;
import com.valsaro.commonssdk.sessionaction.SessionAction;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LogoutResponse implements Serializable {

    @SerializedName("isSignedOut")
    private Boolean isSignedOut;

    @SerializedName("sessionActions")
    private List<SessionAction> sessionActions = new ArrayList<>();


    public LogoutResponse(Boolean isSignedOut, List<SessionAction> sessionActions) {
        this.isSignedOut = isSignedOut;
        this.sessionActions = sessionActions;
    }


    public List<SessionAction> getSessionActions() {
        return sessionActions;
    }

    /**
     * Appends each action's getRemStringObject followed by a newline, so actions A and B give
     * "A\nB\n". A null or empty list gives "".
     */
    public String getSessionActionsString() {
        StringBuilder actionsString = new StringBuilder();

        if (null != sessionActions) {
            for (SessionAction action : sessionActions)
                actionsString.append(action.getRemStringObject() + "\n");
        }

        return actionsString.toString();
    }

    /**
     * Boxed and returned as stored, so callers must handle null.
     */
    public Boolean isSignedOut() {
        return isSignedOut;
    }

    @Override
    public String toString() {
        return "LogoutResponse{" +
                "isSignedOut='" + isSignedOut + '\'' +
                ", sessionActions=" + getSessionActionsString() +
                '}';
    }
}
