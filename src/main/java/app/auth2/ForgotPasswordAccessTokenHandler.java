/*
 * For each forgot-password access-token response it records a successful outcome. It then hands
 * the response to the view model's handleAccessTokenResponse instead of posting it directly.
 */
package app.auth2;

import com.valsaro.commonssdk.models.AccessTokenResponse;

import io.reactivex.functions.Consumer;

public class ForgotPasswordAccessTokenHandler implements Consumer {

    public final NalLoginViewModel viewModel;

    public ForgotPasswordAccessTokenHandler(NalLoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object o) throws Exception {
        AccessTokenResponse accessTokenResponse = (AccessTokenResponse) o;
        LoginAnalytics.trackLoginOutcome("Login", "Access Token Forgot Password", true);
        viewModel.handleAccessTokenResponse(accessTokenResponse);
    }
}
