/*
 * Turns an AsdkDatResponse into an access-token refresh. On success the user key, token, remember
 * flag and parameters go to refreshAccessToken. On failure the response's exception becomes an
 * error Observable. It has the same success-or-error shape as AccessTokenRequestMapper and differs
 * only in the controller call.
 */
package app.auth2;

import dat.AsdkDatResponse;
import java.util.Map;
import io.reactivex.functions.Function;
import com.valsaro.commonssdk.models.AccessTokenResponse;
import io.reactivex.Observable;

public class SignInRequestMapper implements Function<AsdkDatResponse, Observable<AccessTokenResponse>> {

    public final NalLoginViewModel viewModel;
    public final String userKey;
    public final boolean rememberFlag;
    public final Map requestParams;

    public SignInRequestMapper(NalLoginViewModel viewModel, String userKey, boolean rememberFlag, Map requestParams) {
        this.viewModel = viewModel;
        this.userKey = userKey;
        this.rememberFlag = rememberFlag;
        this.requestParams = requestParams;
    }

    @Override
    public Observable<AccessTokenResponse> apply(AsdkDatResponse datResponse) throws Exception {
        Observable<AccessTokenResponse> serverResponse;
        if (datResponse.isSuccessful()) {
            serverResponse = viewModel.nalController.refreshAccessToken(userKey, datResponse.getDatToken(), rememberFlag, requestParams);
        } else {
            // Emitting the error instead of throwing lets the subscriber's error consumer handle
            // the failure.
            serverResponse = Observable.error(datResponse.getAsdkException());
        }
        return serverResponse;
    }

}
