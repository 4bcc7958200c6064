/*
 * Turns a register-finish error into a session action. The throwable and network time are added to
 * the shared builder under "auth_code" or "access_token", depending on isAuthCode. The built
 * action is then stored in the client's session actions and recorded under that flow name.
 */
package app.auth;

import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.remmodule.RemReportManager;

public class SessionErrorConsumer implements io.reactivex.functions.Consumer {

    public final BasAuthClient          registrationFlow;
    public final SessionAction.Builder  sessionBuilder;
    public final boolean                isAuthCode;

    public SessionErrorConsumer(final BasAuthClient registrationFlow, final boolean isAuthCode, final SessionAction.Builder sessionBuilder) {
        this.registrationFlow = registrationFlow;
        this.isAuthCode = isAuthCode;
        this.sessionBuilder = sessionBuilder;
    }

    @Override
    public void accept(final Object o) throws Exception {
        final Throwable error = (Throwable) o;
        // With isAuthCode false the error is filed under "access_token"; no flow report is sent
        // here.
        final String flowName = this.isAuthCode ? "auth_code" : "access_token";
        RemReportManager.addThrowableInfo(this.sessionBuilder, error, this.registrationFlow.networkTime.getSystemOrCachedTime(), flowName);
        final SessionAction sessionAction = this.sessionBuilder.build();
        this.registrationFlow.sessionActions.add(sessionAction);
        RemReportManager.recordAction(this.registrationFlow.context, sessionAction, flowName);
    }
}
