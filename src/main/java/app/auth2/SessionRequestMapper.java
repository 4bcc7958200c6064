/*
 * Requests an auth code through requestAuthCodeSimple, sending the controller's device UUID as the
 * nonce together with the response's token. Unlike AuthRequestMapper, it reads the token without
 * checking isSuccessful.
 */
package app.auth2;

import dat.AsdkDatResponse;
import io.reactivex.functions.Function;
import com.valsaro.commonssdk.models.AuthCodeResponse;
import io.reactivex.Observable;

public class SessionRequestMapper implements Function<AsdkDatResponse, Observable<AuthCodeResponse>> {

    public final NalLoginViewModel viewModel;

    public SessionRequestMapper(NalLoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Observable<AuthCodeResponse> apply(AsdkDatResponse datResponse) throws Exception {
        final String nonce = viewModel.nalController.getDeviceUuid();
        return viewModel.nalController.requestAuthCodeSimple(nonce, datResponse.getDatToken());
    }

}
