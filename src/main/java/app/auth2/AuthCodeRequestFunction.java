package app.auth2;

import com.valsaro.commonssdk.models.AuthCodeResponse;
import com.valsaro.ras.model.UserInfo;

import dat.AsdkDatResponse;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

/**
 * Turns a AsdkDatResponse into an auth-code request for the given user.
 */
public class AuthCodeRequestFunction implements Function {
    public final NalLoginViewModel viewModel;
    public final UserInfo userInfo;

    public AuthCodeRequestFunction(NalLoginViewModel viewModel, UserInfo userInfo) {
        this.viewModel = viewModel;
        this.userInfo = userInfo;
    }

    @Override
    public Object apply(Object o) throws Exception {
        AsdkDatResponse data = (AsdkDatResponse) o;
        Observable<AuthCodeResponse> out;
        // Only a successful response reaches the controller. Otherwise its exception goes to Observable.error
        // and no request is made.
        if(data.isSuccessful()) {
            String deviceId = viewModel.nalController.getDeviceUuid();
            // initialized is read when apply runs, not when the function is built.
            out = viewModel.nalController.requestAuthCodeForUser(userInfo,deviceId,data.getDatToken(),viewModel.initialized);
        } else {
            out = Observable.error(data.getAsdkException());
        }
        return out;
    }
}
