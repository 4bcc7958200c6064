/*
 * Handles a failed biometric registration. It clears loading and prepares a fallback
 * AuthCodeResponse holding the controller's auth code and an empty action list. It then routes the
 * error by message and type to authCodeSuccess, loginEnabled, errorMessage, errorEvent or
 * authCodeResult. Every path ends by building a failed Auth Code analytics event.
 */
package app.auth2;

import com.valsaro.commonssdk.models.AuthCodeResponse;
import com.valsaro.commonssdk.utils.BasUtils;
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException;
import com.valsaro.exceptionhandlersdk.exception.io.SDKIOException;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.remmodule.RemReportManager;
import res.ErrorStrings;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class RegistrationErrorConsumer implements Consumer<Throwable> {

    public final NalLoginViewModel viewModel;

    public RegistrationErrorConsumer(NalLoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        // Loading is cleared before any branch, so no branch below has to clear it.
        viewModel.setLoading(false);
        // Built before branching, but only the branches that post to authCodeResult send it. The
        // lockout branches set its message and then post a localized string instead.
        AuthCodeResponse authCodeResponse = new AuthCodeResponse(viewModel.nalController.getAuthCode(viewModel.appContext), new ArrayList(), null);

        // Cancel is checked before the exception type. Even a canceled DorroTroException therefore
        // posts authCodeSuccess with the session's auth_code actions.
        if (throwable.getMessage() != null && throwable.getMessage().contains("CANCELED")) {
            AuthCodeResponse authCodeResponseCancel = new AuthCodeResponse(viewModel.nalController.getAuthCode(viewModel.appContext), RemReportManager.getSessionActions("auth_code"), null);
            viewModel.authCodeSuccess.postValue(authCodeResponseCancel);
        } else if (throwable instanceof CustomException.DorroTroException) {
            final CustomException.DorroTroException ex = (CustomException.DorroTroException) throwable;
            // Code 103 is split by message: NO_MATCH disables login, USER_LOCKOUT shows the
            // lockout string, and anything else goes to authCodeResult, including a null message.
            if (ex.getCode().equals("103")) {
                if (throwable.getMessage() != null && (throwable.getMessage().contains("NO_MATCH"))) {
                    AsdkLog.e("Got NO_MATCH, deregister:");
                    // On this path only login is disabled, and authCodeResponse is not posted.
                    viewModel.loginEnabled.postValue(false);
                } else if (throwable.getMessage() != null && (throwable.getMessage().contains("USER_LOCKOUT"))){
                    authCodeResponse.setErrorMessage(throwable.getMessage());
                    viewModel.errorMessage.postValue(viewModel.appContext.getString(BasUtils.getBiometryTypes().equals(BasUtils.BiometryType.FaceId.toString()) ? ErrorStrings.faceIdLockedOut : ErrorStrings.fingerprintLockedOut));
                } else {
                    authCodeResponse.setErrorMessage(throwable.getMessage());
                    viewModel.authCodeResult.postValue(authCodeResponse);
                }
            } else {
                // Any other DorroTroException code goes to authCodeResult with its message.
                authCodeResponse.setErrorMessage(throwable.getMessage());
                viewModel.authCodeResult.postValue(authCodeResponse);
            }
        } else if (throwable.getMessage() != null && throwable.getMessage().contains("USER_LOCKOUT")) {
            authCodeResponse.setErrorMessage(throwable.getMessage());
            viewModel.errorMessage.postValue(viewModel.appContext.getString(BasUtils.getBiometryTypes().equals(BasUtils.BiometryType.FaceId.toString()) ? ErrorStrings.faceIdLockedOut : ErrorStrings.fingerprintLockedOut));
        } else if (throwable instanceof SDKIOException) {
            viewModel.errorEvent.postValue(throwable);
        } else {
            authCodeResponse.setErrorMessage(throwable.getMessage());
            viewModel.authCodeResult.postValue(authCodeResponse);
        }

        final String eventName = viewModel.isNotFaceIdBiometry() ? "Fingerprint_Registration"
                : "Face Id_Registration";
        final String eventSubTypeParam = "Auth Code";
        final boolean outcome = false;
        // The raw message, possibly null, is the fail reason here, whereas
        // AccessTokenErrorConsumer uses ExceptionFactory's description.
        final String failReason = throwable.getMessage();
        AnalyticsLoginEvents.createLoginOutcomeEvent(eventName, eventSubTypeParam, outcome)
                .setLoginFailReason(failReason)
                .build();
    }

}
