/*
 * Stand-in for the FIDO client SDK (not served by any registry): the v2 front of the protocol
 * clients added to it. Requests go to the first client added; with none, they fail.
 */
package com.dorrotro.android.client.appsdk;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public final class AppSDK2 {
    private final Context context;
    private IAppSDK client;

    public AppSDK2(Context context) {
        this.context = context;
    }

    public AppSDK2 addAppSDK(IAppSDK client) {
        if (this.client == null) {
            this.client = client;
        }
        return this;
    }

    /** Asks the client for the opening message of a registration or an authentication. */
    public ResponseData initOperation(Operation operation, RPData requestData) {
        if (client == null) {
            return new ResponseData(ResultType.FAILURE, null);
        }
        return client.process(requestData, operation.name());
    }

    /** Hands a server message to the client and returns its answer. */
    public ResponseData process(RPData requestData, String message) {
        if (client == null) {
            return new ResponseData(ResultType.FAILURE, null);
        }
        return client.process(requestData, message);
    }

    public enum Operation {
        REG,
        AUTH,
        DELETE_REG
    }

    /** What the relying party passes with a request. */
    public static final class RPData {
        public Activity callerActivity;
        public boolean checkPolicy;
        public Map<String, String> channelBindings;
    }

    /** A client's answer: its outcome and the message to send on, if any. */
    public static final class ResponseData {
        public final ResultType status;
        public final String message;

        public ResponseData(ResultType status, String message) {
            this.status = status;
            this.message = message;
        }
    }
}
