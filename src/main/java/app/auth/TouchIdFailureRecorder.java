/*
 * For each value received, records a new session action with the value "auth", a fixed touch-ID
 * action name and a start time from the client's network time, under the auth-init flow's name.
 */
package app.auth;

import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.remmodule.RemReportManager;

import kotlin.Pair;

public class TouchIdFailureRecorder implements io.reactivex.functions.Consumer {

    public final BasAuthClient.AuthInitFlow parentFlow;

    public TouchIdFailureRecorder(BasAuthClient.AuthInitFlow flow) {
        this.parentFlow = flow;
    }

    @Override
    public void accept(Object message) throws Exception {
        // A new builder is used, so these tags stay out of the flow's shared session builder.
        SessionAction sessionAction = new SessionAction.Builder()
                .addExtraAction(new Pair<>("actionValue", "auth"), new Pair<>("actionName", "nok_nok_touchId"))
                .addTimestamp("actionStartTime", this.parentFlow.client.networkTime.getSystemOrCachedTime()).build();
        RemReportManager.recordAction(this.parentFlow.client.context, sessionAction, this.parentFlow.flowName);
    }
}
