/*
 * Handles an auth-code failure. It logs the message and records a failed outcome event named by
 * biometry type, then posts to one view model output chosen by exception type and message text.
 * Server-action errors post their message as the required action. DorroTro errors that indicate
 * enrollment or NO_MATCH update initialized and loginEnabled. Lockout and a missing screen lock
 * post localized text. A CANCELED DorroTro error goes to exceptionEvent, and anything else goes to
 * errorEvent. Loading is not cleared here.
 */
package app.auth2;

import com.valsaro.commonssdk.utils.BasUtils;
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException;
import com.valsaro.exceptionhandlersdk.exception.service.ServiceException;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import exceptions.ExceptionFactory;
import res.ErrorStrings;
import io.reactivex.functions.Consumer;

public class AuthCodeErrorHandler implements Consumer {
    public final NalLoginViewModel viewModel;

    public AuthCodeErrorHandler(NalLoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        StringBuilder msgBuilder = LogMessageBuilder.newBuilder("basAuthCode: error: ");
        AsdkLog.v(ErrorMessageFormatter.formatMessage(throwable, msgBuilder));

        AnalyticsLoginEvents.createLoginOutcomeEvent(
                (viewModel.isNotFaceIdBiometry() ? "Fingerprint_Authentication" : "Face Id_Authentication"), "Auth Code",
                 false)
                .setLoginFailReason(ExceptionFactory.getInstance().describeThrowable(throwable))
                .build();


        // Branch order matters: server actions come first, then DorroTro enrollment or NO_MATCH,
        // then checks on the message text.
        if (throwable instanceof ServiceException.ServerActionsException) {

            AsdkLog.v("basAuthCode: error with actions, launching... WEB_ACTION");

            // The exception message is passed as the action itself, on the same output the success
            // path uses for a response action.
            viewModel.actionRequired.postValue(throwable.getMessage());

        } else if (throwable instanceof CustomException.DorroTroException &&
                (viewModel.nalController.isEnrolled(throwable.getMessage()) ||
                        throwable.getMessage() != null && throwable.getMessage().contains("NO_MATCH"))) {


            AsdkLog.v("basAuthCode: error from NOK NOK, error contains deregister action");

            // isEnrolled decides the new state. If the message only contains NO_MATCH and
            // isEnrolled is false, initialized becomes false and login is disabled.
            viewModel.initialized = viewModel.nalController.isEnrolled(throwable.getMessage());
            viewModel.loginEnabled.postValue(viewModel.initialized);

        } else if (throwable.getMessage() != null && throwable.getMessage().contains("USER_LOCKOUT")) {
            viewModel.errorMessage.postValue(
                    viewModel.appContext.getString(BasUtils.getBiometryTypes().equals(BasUtils.BiometryType.FaceId.toString()) ?
                                                                ErrorStrings.faceIdLockedOut :
                                                                ErrorStrings.fingerprintLockedOut));
        } else if (throwable.getMessage() != null && throwable.getMessage().contains("no lock")) {
            // This matches the lower-case text no lock case-sensitively, after the lockout check,
            // so a message containing both shows the lockout text.
            viewModel.errorMessage.postValue(viewModel.appContext.getString(ErrorStrings.noScreenLock));
        }else if (throwable instanceof CustomException.DorroTroException &&
                throwable.getMessage() != null && throwable.getMessage().contains("CANCELED")) {
            // A CANCELED DorroTro error goes to exceptionEvent, not errorEvent.
            viewModel.exceptionEvent.postValue(throwable);
        } else {
            viewModel.errorEvent.postValue(throwable);
        }
    }
}
