/*
 * Turns an AsdkDatResponse into the access-token login request. On success its token goes to the
 * controller's loginWithContext with the stored parameters and extra string. On failure the
 * response's exception becomes an error Observable, so downstream steps see either the server
 * response or the failure.
 */
package app.auth2;

import com.valsaro.commonssdk.models.AccessTokenResponse;
import dat.AsdkDatResponse;
import java.util.Map;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class AccessTokenRequestMapper implements Function<AsdkDatResponse, Observable<AccessTokenResponse>> {

    public final NalLoginViewModel viewModel;
    public final Map requestParams;
    public final String requestExtra;

    public AccessTokenRequestMapper(NalLoginViewModel viewModel, Map requestParams, String requestExtra) {
        this.viewModel = viewModel;
        this.requestParams = requestParams;
        this.requestExtra = requestExtra;
    }

    @Override
    public Observable<AccessTokenResponse> apply(AsdkDatResponse datResponse) throws Exception {
        Observable<AccessTokenResponse> serverResponse;
        if (datResponse.isSuccessful()) {
            // requestParams and requestExtra are fixed at construction, so each mapper instance
            // sends the same values for every response it maps.
            serverResponse = viewModel.nalController.loginWithContext(viewModel.appContext, requestParams, datResponse.getDatToken(), requestExtra);
        } else {
            serverResponse = Observable.error(datResponse.getAsdkException());
        }
        return serverResponse;
    }

}
