/*
 * On each sign-up auth-code response it first records a successful outcome for Login and Auth Code
 * Sign Up. It then posts the response to authCodeSuccess.
 */
package app.auth2;

import com.valsaro.commonssdk.models.AuthCodeResponse;

import io.reactivex.functions.Consumer;

public class AuthCodeSignUpSuccessHandler implements Consumer {

    public final NalLoginViewModel viewModel;

    public AuthCodeSignUpSuccessHandler(NalLoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object o) throws Exception {
        AuthCodeResponse authCodeResponse = (AuthCodeResponse) o;
        LoginAnalytics.trackLoginOutcome("Login", "Auth Code Sign Up", true);
        viewModel.authCodeSuccess.postValue(authCodeResponse);
    }
}
