/*
 * Posts a register-finish GeneralRequest through the client's network callable and returns an
 * Observable of the response body string. RegisterFinishMapper reports the response under the
 * auth_code or access_token flow, as chosen by isAuthCode, and FidoUpdateLogger then logs it.
 */
package app.auth;

import com.valsaro.commonssdk.models.GeneralRequest;
import com.valsaro.commonssdk.sessionaction.SessionAction;

import okhttp3.Response;

public class RegisterFinishFlow implements io.reactivex.functions.Function {

    public final BasAuthClient              registrationFlow;
    public final boolean                    isAuthCode;
    public final SessionAction.Builder sessionBuilder;

    public RegisterFinishFlow(final BasAuthClient registrationFlow, final boolean isAuthCode, final SessionAction.Builder sessionBuilder) {
        this.registrationFlow = registrationFlow;
        this.isAuthCode = isAuthCode;
        this.sessionBuilder = sessionBuilder;
    }

    @Override
    public Object apply(final Object o) throws Exception {
        final GeneralRequest request = (GeneralRequest) o;

        this.registrationFlow.networkCallable.setName("Bas Reg Finish");
        // subscribeOn runs the network call on the io scheduler. share multicasts one upstream
        // subscription to overlapping subscribers, so they do not each repeat the POST.
        return this.registrationFlow.networkCallable.applyHeaders(request.getHeaders())
                        .applyUrl(request.getUrl())
                        .applyRequestMethod("POST")
                        .applyPayload(request.getBody())
                        .asObservable()
                        .cast(Response.class)
                        .observeOn(io.reactivex.schedulers.Schedulers.io())
                        .map(new RegisterFinishMapper(this, request))
                        .doOnNext(new FidoUpdateLogger(this))
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .share();
    }
}
