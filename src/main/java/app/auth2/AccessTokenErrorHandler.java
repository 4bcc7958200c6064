/*
 * Routes an access-token failure to one of the view model's live data outputs, then records a
 * failed login outcome event. It clears loading first. It then builds a default response around
 * the access token the controller holds for the app context, with an empty action list. A CANCELED
 * message is treated as success and posts accessTokenSuccess with the session actions recorded
 * under access_token. Otherwise the exception type and message text choose one outcome: disabling
 * login, a biometric lockout message, errorEvent, or accessTokenResult carrying the error message.
 */
package app.auth2;

import com.valsaro.commonssdk.models.AccessTokenResponse;
import com.valsaro.commonssdk.utils.BasUtils;
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException;
import com.valsaro.exceptionhandlersdk.exception.io.SDKIOException;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.remmodule.RemReportManager;

import exceptions.ExceptionFactory;
import res.ErrorStrings;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class AccessTokenErrorHandler implements Consumer {

    public final NalLoginViewModel viewModel;

    public AccessTokenErrorHandler(NalLoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        viewModel.setLoading(false);
        // Most branches below reuse this default response and only set its error message before
        // posting it.
        AccessTokenResponse accessTokenResponse =
                new AccessTokenResponse(viewModel.nalController.getAccessToken(viewModel.appContext),
                        null, new ArrayList<>(), null);
        // A null message fails every contains check, so the throwable is then routed by its type
        // alone.
        if (throwable.getMessage() != null && throwable.getMessage().contains("CANCELED")) {

            // The CANCELED case builds a fresh response so that it carries the recorded session
            // actions instead of an empty list.
            accessTokenResponse = new AccessTokenResponse(
                    viewModel.nalController.getAccessToken(viewModel.appContext),
                    null,
                    RemReportManager.getSessionActions("access_token"),
                    null);

            viewModel.accessTokenSuccess.postValue(accessTokenResponse);
        } else {
            if (throwable instanceof CustomException.DorroTroException) {
                CustomException.DorroTroException nokException =
                        (CustomException.DorroTroException) throwable;
                // Only code "103" is split further by message text. Any other DorroTro code posts
                // its message through accessTokenResult.
                if (nokException.getCode().equals("103")) {
                    if (throwable.getMessage() != null && throwable.getMessage().contains("NO_MATCH")) {
                        AsdkLog.e("Got NO_MATCH, deregister:");
                        // NO_MATCH only disables login. No error message or result is posted, and
                        // loading stays cleared.
                        viewModel.loginEnabled.postValue(false);
                    } else if (throwable.getMessage() != null && throwable.getMessage().contains("USER_LOCKOUT")) {

                        accessTokenResponse.setErrorMessage(throwable.getMessage());
                        // The lockout text depends on biometry type, face ID or fingerprint. A
                        // DorroTro lockout with any code other than "103" never reaches this text.
                        viewModel.errorMessage.postValue(
                                viewModel.appContext.getString(
                                        BasUtils.getBiometryTypes().equals(BasUtils.BiometryType.FaceId.toString()) ?
                                                ErrorStrings.faceIdLockedOut :
                                                ErrorStrings.fingerprintLockedOut));

                    } else {
                        accessTokenResponse.setErrorMessage(throwable.getMessage());
                        viewModel.accessTokenResult.postValue(accessTokenResponse);
                    }
                } else {
                    accessTokenResponse.setErrorMessage(throwable.getMessage());
                    viewModel.accessTokenResult.postValue(accessTokenResponse);
                }
            } else if (throwable.getMessage() != null && throwable.getMessage().contains("USER_LOCKOUT")) {
                // A non-DorroTro lockout gets the same biometry-specific text as code 103. The
                // response is not posted in this branch.
                accessTokenResponse.setErrorMessage(throwable.getMessage());
                viewModel.errorMessage.postValue(
                        viewModel.appContext.getString(
                                BasUtils.getBiometryTypes().equals(BasUtils.BiometryType.FaceId.toString()) ?
                                        ErrorStrings.faceIdLockedOut :
                                        ErrorStrings.fingerprintLockedOut));
            } else if (throwable instanceof SDKIOException) {
                // IO failures go to errorEvent as the raw throwable, not wrapped in a response.
                viewModel.errorEvent.postValue(throwable);
            } else {
                accessTokenResponse.setErrorMessage(throwable.getMessage());
                viewModel.accessTokenResult.postValue(accessTokenResponse);
            }
        }

        // This runs after every branch, CANCELED included, so each call records a failed outcome.
        // The event name depends on the biometry type, and the reason comes from ExceptionFactory.
        AnalyticsLoginEvents.createLoginOutcomeEvent(
                (viewModel.isNotFaceIdBiometry() ? "Fingerprint_Registration" : "Face Id_Registration"),
                "Access Token",
                false)
                .setLoginFailReason(ExceptionFactory.getInstance().describeThrowable(throwable))
                .build();
    }
}
