/*
 * Reports a stream error. It attaches the throwable and the client's network time to the session
 * builder under "missing_flow", builds the action, stores it in the client's session actions,
 * records it, and sends the flow report for the given flow name.
 */
package app.auth;

import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.remmodule.RemReportManager;

public class MissingFlowErrorHandler implements io.reactivex.functions.Consumer {

    public final SessionAction.Builder sessionBuilder;
    public final String flowName;
    public final BasAuthClient         registrationFlow;

    public MissingFlowErrorHandler(final BasAuthClient registrationFlow, final SessionAction.Builder sessionBuilder, final String flowName) {
        this.registrationFlow = registrationFlow;
        this.sessionBuilder = sessionBuilder;
        this.flowName = flowName;
    }

    @Override
    public void accept(final Object o) throws Exception {
        final Throwable error = (Throwable) o;

        RemReportManager.addThrowableInfo(this.sessionBuilder, error, this.registrationFlow.networkTime.getSystemOrCachedTime(), "missing_flow");
        // The builder is built only after addThrowableInfo, so the error details are part of the
        // action that is stored and recorded.
        final SessionAction sessionAction = this.sessionBuilder.build();
        this.registrationFlow.sessionActions.add(sessionAction);
        RemReportManager.recordAction(this.registrationFlow.context, sessionAction, "missing_flow");
        RemReportManager.sendFlowReportByName(this.registrationFlow.context, this.flowName, "missing_flow");
    }
}
