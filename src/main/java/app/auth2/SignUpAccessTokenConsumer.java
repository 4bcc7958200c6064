/*
 * Tracks a successful sign-up login under Login and Access Token Sign Up, then hands the token to
 * the view model's handleAccessTokenResponse. Tracking comes first, so it is sent even if handling
 * throws.
 */
package app.auth2;

import com.valsaro.commonssdk.models.AccessTokenResponse;
import io.reactivex.functions.Consumer;

public class SignUpAccessTokenConsumer implements Consumer<AccessTokenResponse> {

    public final NalLoginViewModel viewModel;

    public SignUpAccessTokenConsumer(NalLoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(AccessTokenResponse accessTokenResponse) throws Exception {
        final String eventName = "Login";
        final String eventSubTypeParam = "Access Token Sign Up";
        final boolean outcome = true;
        LoginAnalytics.trackLoginOutcome(eventName, eventSubTypeParam, outcome);

        viewModel.handleAccessTokenResponse(accessTokenResponse);
    }
}
