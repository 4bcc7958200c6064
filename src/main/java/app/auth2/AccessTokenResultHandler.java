/*
 * Consumes an access-token response, resets the view model's initialized flag, and routes by
 * response code. A 200 with a non-empty action posts the action to actionRequired, and a 200
 * without one posts to accessTokenSuccess. Codes 400 through 500 inclusive clear loading and
 * request fallback login. Any other code posts nothing.
 */
package app.auth2;

import com.valsaro.commonssdk.models.AccessTokenResponse;

import io.reactivex.functions.Consumer;

public class AccessTokenResultHandler implements Consumer {
    public final NalLoginViewModel viewModel;

    public AccessTokenResultHandler(NalLoginViewModel viewModel) { this.viewModel = viewModel; }

    @Override
    public void accept(Object o) throws Exception {
        AccessTokenResponse accessTokenResponse = (AccessTokenResponse) o;
        viewModel.initialized = false;
        String action = accessTokenResponse.getAction();
        if(accessTokenResponse.getResponseCode() == 200) {
            if(action != null && !action.isEmpty()) {
                viewModel.actionRequired.postValue(accessTokenResponse.getAction());
            } else {
                viewModel.accessTokenSuccess.postValue(accessTokenResponse);
            }
        } else if(accessTokenResponse.getResponseCode() >= 400 && accessTokenResponse.getResponseCode() <= 500) {
            viewModel.setLoading(false);
            viewModel.fallbackLogin.postValue(true);
        }

        // A successful outcome is recorded for every response code, including the 4xx fallback
        // case.
        LoginAnalytics.trackLoginOutcome(
                viewModel.isNotFaceIdBiometry() ?
                        "Fingerprint_Registration" :
                        "Face Id_Registration",
                "Access Token",
                true);
    }
}
