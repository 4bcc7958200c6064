/*
 * Maps a DAT response to the observable access-token fetch for a fixed user. On success it reads
 * the device UUID from the controller. It then calls fetchTokenForUser with the user, that ID, the
 * DAT token and the view model's current initialized flag. On failure it returns an error
 * observable instead.
 */
package app.auth2;

import com.valsaro.commonssdk.models.AccessTokenResponse;
import com.valsaro.ras.model.UserInfo;

import dat.AsdkDatResponse;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class AccessTokenRequestFunction implements Function {
    public final NalLoginViewModel viewModel;
    public final UserInfo userInfo;

    public AccessTokenRequestFunction(NalLoginViewModel viewModel, UserInfo userInfo) {
        this.viewModel = viewModel;
        this.userInfo = userInfo;
    }

    @Override
    public Object apply(Object o) throws Exception {
        AsdkDatResponse data = (AsdkDatResponse) o;
        Observable<AccessTokenResponse> out;
        // Only a successful response triggers fetchTokenForUser. Otherwise its exception goes to
        // Observable.error and nothing is fetched.
        if(data.isSuccessful()) {
            String deviceId = viewModel.nalController.getDeviceUuid();
            out = viewModel.nalController.fetchTokenForUser(userInfo, deviceId, data.getDatToken(),viewModel.initialized);
        } else {
            out = Observable.error(data.getAsdkException());
        }
        return out;
    }
}
