/*
 * Records the start of an API call on a shared session action builder. Each GeneralRequest passed
 * in adds its URL as the API route, a fixed "bas" provider tag, and an apiStartTime taken from the
 * client's network time.
 */
package app.auth;

import com.valsaro.commonssdk.models.GeneralRequest;
import com.valsaro.commonssdk.sessionaction.SessionAction;

import kotlin.Pair;

public class ApiRequestStartTracer implements io.reactivex.functions.Consumer {

    public final SessionAction.Builder sessionBuilder;
    public final BasAuthClient registrationFlow;

    public ApiRequestStartTracer(BasAuthClient registrationFlow, final SessionAction.Builder sessionBuilder) {
        this.registrationFlow = registrationFlow;
        this.sessionBuilder = sessionBuilder;
    }

    @Override
    public void accept(final Object o) throws Exception {
        // Any value other than a GeneralRequest fails this cast with a ClassCastException.
        final GeneralRequest authInitRequest = (GeneralRequest) o;
        this.sessionBuilder.addExtraAction(new Pair<>("apiRoute", authInitRequest.getUrl()), new Pair<>("apiProvider", "bas"))
                .addTimestamp("apiStartTime", this.registrationFlow.networkTime.getSystemOrCachedTime());
    }
}
