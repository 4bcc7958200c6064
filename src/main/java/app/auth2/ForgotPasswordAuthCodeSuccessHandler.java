/*
 * Records a successful Auth Code Forgot Password outcome, then posts the auth-code response to
 * authCodeSuccess. This is the same output the sign-up and login auth-code paths use.
 */
package app.auth2;

import com.valsaro.commonssdk.models.AuthCodeResponse;

import io.reactivex.functions.Consumer;

public class ForgotPasswordAuthCodeSuccessHandler implements Consumer {

    public final NalLoginViewModel viewModel;

    public ForgotPasswordAuthCodeSuccessHandler(NalLoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object o) throws Exception {
        AuthCodeResponse authCodeResponse = (AuthCodeResponse) o;
        LoginAnalytics.trackLoginOutcome("Login", "Auth Code Forgot Password", true);

        viewModel.authCodeSuccess.postValue(authCodeResponse);
    }
}
