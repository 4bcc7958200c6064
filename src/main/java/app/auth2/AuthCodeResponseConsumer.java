/*
 * Routes an auth-code response by its HTTP response code and then records the registration outcome
 * in analytics. A 200 with an action posts the action to actionRequired, and a 200 without one
 * posts the response to authCodeSuccess. A code from 400 to 500 inclusive clears loading and shows
 * the login error.
 */
package app.auth2;

import com.valsaro.commonssdk.models.AuthCodeResponse;
import io.reactivex.functions.Consumer;

public class AuthCodeResponseConsumer implements Consumer<AuthCodeResponse> {

    public final NalLoginViewModel viewModel;

    public AuthCodeResponseConsumer(NalLoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(AuthCodeResponse authCodeResponse) throws Exception {
        // initialized is reset before routing, whatever the response code.
        viewModel.initialized = false;
        final String action = authCodeResponse.getAction();
        if (authCodeResponse.getResponseCode() == 200) {
            if (action != null && !action.isEmpty()) {
                viewModel.actionRequired.postValue(authCodeResponse.getAction());
            } else {
                viewModel.authCodeSuccess.postValue(authCodeResponse);
            }
        } else if (authCodeResponse.getResponseCode() >= 400 && authCodeResponse.getResponseCode() <= 500) {
            viewModel.setLoading(false);
            viewModel.showLoginError.postValue(true);
        }
        // The outcome is tracked as true only for a successful response code.
        final String eventName = viewModel.isNotFaceIdBiometry() ? "Fingerprint_Registration" : "Face Id_Registration";
        final String eventSubTypeParam = "Auth Code";
        final boolean outcome = authCodeResponse.getResponseCode() == 200;
        LoginAnalytics.trackLoginOutcome(eventName, eventSubTypeParam, outcome);
    }
}
