/*
 * Routes each auth-code response. A non-empty action is posted to actionRequired, while a null or
 * empty action posts the whole response to authCodeSuccess. Either way it logs which path was
 * taken and then records a successful outcome event named by biometry type. Loading is not changed
 * here.
 */
package app.auth2;

import com.valsaro.commonssdk.models.AuthCodeResponse;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import io.reactivex.functions.Consumer;

public class AuthCodeResponseHandler implements Consumer {
    public final NalLoginViewModel viewModel;

    public AuthCodeResponseHandler(NalLoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object o) throws Exception {
        AuthCodeResponse authCodeResponse = (AuthCodeResponse) o;
        String action = authCodeResponse.getAction();
        if (action != null && !action.isEmpty()) {
            AsdkLog.v("basAuthCode: response with actions, launching... WEB_ACTION");

            viewModel.actionRequired.postValue(authCodeResponse.getAction());
        } else {
            AsdkLog.v("basAuthCode: returning response authcode");
            viewModel.authCodeSuccess.postValue(authCodeResponse);
        }

        LoginAnalytics.trackLoginOutcome(
                viewModel.isNotFaceIdBiometry() ?
                        "Fingerprint_Authentication" :
                        "Face Id_Authentication",
                "Auth Code",
                true);
    }
}
