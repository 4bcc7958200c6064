/*
 * Sends a deregistration GeneralRequest as a POST through the client's network callable.
 * DeregisterResponseMapper then maps the OkHttp Response to its body string, recording it with
 * this mapper's session builder and action name.
 */
package app.auth;

import com.valsaro.commonssdk.models.GeneralRequest;
import com.valsaro.commonssdk.sessionaction.SessionAction;

import okhttp3.Response;

public class DeregisterRequestMapper implements io.reactivex.functions.Function {

    public final BasAuthClient              registrationFlow;
    public final SessionAction.Builder sessionBuilder;
    public final String action;

    public DeregisterRequestMapper(final BasAuthClient registrationFlow, final SessionAction.Builder sessionBuilder, final String action) {
        this.registrationFlow = registrationFlow;
        this.sessionBuilder = sessionBuilder;
        this.action = action;
    }

    @Override
    public Object apply(Object o) throws Exception {
        final GeneralRequest request = (GeneralRequest) o;
        // The callable belongs to the client, so each call resets its name, URL, method, payload
        // and headers before asObservable is called.
        this.registrationFlow.networkCallable.setName("Bas Deregister");
        return this.registrationFlow.networkCallable.applyUrl(request.getUrl())
                .applyRequestMethod("POST")
                .applyPayload(request.getBody())
                .applyHeaders(request.getHeaders())
                .asObservable()
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .cast(Response.class)
                .map(new DeregisterResponseMapper(this, request));
    }
}
