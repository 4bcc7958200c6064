/*
 * Tags a shared session action builder with the outgoing request's URL, the "bas" provider and an
 * apiStartTime from the client's system-or-cached network time, once for each GeneralRequest
 * received.
 */
package app.auth;

import com.valsaro.commonssdk.models.GeneralRequest;
import com.valsaro.commonssdk.sessionaction.SessionAction;

import kotlin.Pair;

public class ApiRouteTracer implements io.reactivex.functions.Consumer {

    public final SessionAction.Builder sessionBuilder;
    public final BasAuthClient registrationFlow;

    public ApiRouteTracer(BasAuthClient registrationFlow, final SessionAction.Builder sessionBuilder) {
        this.registrationFlow = registrationFlow;
        this.sessionBuilder = sessionBuilder;
    }

    @Override
    public void accept(final Object o) throws Exception {
        final GeneralRequest generalRequest = (GeneralRequest) o;
        // Both pairs go into one addExtraAction call, and addTimestamp is chained on the builder
        // that call returns.
        this.sessionBuilder.addExtraAction(new Pair<>("apiRoute", generalRequest.getUrl()), new Pair<>("apiProvider", "bas"))
                .addTimestamp("apiStartTime", this.registrationFlow.networkTime.getSystemOrCachedTime());
    }
}
