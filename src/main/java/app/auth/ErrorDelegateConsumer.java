/*
 * Forwards each error from the auth-init flow to the client's reportAuthError, together with that
 * flow's session builder and flow name.
 */
package app.auth;

public class ErrorDelegateConsumer implements io.reactivex.functions.Consumer {

    public final BasAuthClient.AuthInitFlow parentFlow;

    public ErrorDelegateConsumer(BasAuthClient.AuthInitFlow flow) {
        this.parentFlow = flow;
    }

    @Override
    public void accept(Object o) throws Exception {
        final Throwable throwable = (Throwable) o;
        this.parentFlow.client.reportAuthError(throwable, this.parentFlow.sessionBuilder, this.parentFlow.flowName);
    }
}
