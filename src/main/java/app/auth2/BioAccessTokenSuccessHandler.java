/*
 * Handles a successful biometric access-token response. A non-empty action goes to actionRequired,
 * and otherwise the response is posted to accessTokenSuccess. In both cases a successful login
 * outcome is tracked.
 */
package app.auth2;

import com.valsaro.commonssdk.models.AccessTokenResponse;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import io.reactivex.functions.Consumer;

public class BioAccessTokenSuccessHandler implements Consumer<AccessTokenResponse> {

    public final NalLoginViewModel viewModel;
    public final boolean sendPushStatus;

    public BioAccessTokenSuccessHandler(NalLoginViewModel viewModel, boolean sendPushStatus) {
        this.viewModel = viewModel;
        this.sendPushStatus = sendPushStatus;
    }

    @Override
    public void accept(AccessTokenResponse accessTokenResponse) throws Exception {

        // A null action and an empty action both count as no action, so the token is delivered
        // directly.
        if (accessTokenResponse.getAction() != null &&
                !accessTokenResponse.getAction().isEmpty()) {
            AsdkLog.v("basAuthAccessToken: response with actions, launching... WEB_ACTION");
            viewModel.actionRequired.postValue(accessTokenResponse.getAction());
        } else {
            AsdkLog.v("basAuthAccessToken: returning response AccessToken");
            viewModel.accessTokenSuccess.postValue(accessTokenResponse);
        }

        if (sendPushStatus) {
            AsdkLog.v("basAuthAccessToken: send push status");
        }

        // isNotFaceIdBiometry true gives Fingerprint_Authentication, and false gives Face
        // Id_Authentication. The outcome stays true even when an action is still required.
        final String eventName = viewModel.isNotFaceIdBiometry() ? "Fingerprint_Authentication"
                : "Face Id_Authentication";
        final String eventSubTypeParam = "Access Token";
        final boolean outcome = true;
        LoginAnalytics.trackLoginOutcome(eventName, eventSubTypeParam, outcome);
    }
}
