/*
 * Handles a failed access-token request in an RxJava chain. It first logs the formatted error and
 * builds a failed login-outcome analytics event. It then posts the error to one of the view
 * model's fields, chosen by exception type and by substrings of the message, tested in a fixed
 * order. Server-action errors go to actionRequired, and matching DorroTroException cases update
 * initialized and loginEnabled. Lockout and screen-lock messages become user-facing strings on
 * errorMessage, and the rest go to exceptionEvent or errorEvent.
 */
package app.auth2;

import com.valsaro.commonssdk.utils.BasUtils;
import com.valsaro.exceptionhandlersdk.exception.custom.CustomException;
import com.valsaro.exceptionhandlersdk.exception.service.ServiceException;
import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import exceptions.ExceptionFactory;
import res.ErrorStrings;
import io.reactivex.functions.Consumer;

public class AccessTokenErrorConsumer implements Consumer<Throwable> {

    /**
     * View model whose fields receive the routed outcome through postValue.
     */
    public final NalLoginViewModel viewModel;
    public final boolean sendPushStatus;

    public AccessTokenErrorConsumer(NalLoginViewModel viewModel, boolean sendPushStatus) {
        this.viewModel = viewModel;
        this.sendPushStatus = sendPushStatus;
    }


    @Override
    public void accept(Throwable error) throws Exception {
        // Logging comes before any branch, so each failure is recorded whatever route it takes
        // below.
        StringBuilder builder = LogMessageBuilder.newBuilder("basAuthAccessToken: error: ");
        final String logMessage = ErrorMessageFormatter.formatMessage(error, builder);
        AsdkLog.v(logMessage);

        if (sendPushStatus) {
            AsdkLog.v("basAuthAccessToken: send push status");
        }

        // The biometry type picks the event name. The outcome is fixed at false, and
        // ExceptionFactory's description of the throwable is the fail reason.
        final String eventName = viewModel.isNotFaceIdBiometry() ? "Fingerprint_Authentication"
                : "Face Id_Authentication";
        final String eventSubTypeParam = "Access Token";
        final boolean outcome = false;
        AnalyticsLoginEvents.createLoginOutcomeEvent(eventName, eventSubTypeParam, outcome)
                .setLoginFailReason(ExceptionFactory.getInstance().describeThrowable(error))
                .build();

        // Branch order matters. Server actions come first, then DorroTroException deregister or
        // NO_MATCH cases, and only then the message substring checks. "USER_LOCKOUT" must be
        // tested before "locked", which it also matches.
        if (error instanceof ServiceException.ServerActionsException) {
            AsdkLog.v("basAuthAccessToken: error with actions, launching... WEB_ACTION");
            viewModel.actionRequired.postValue(error.getMessage());
        } else if (error instanceof CustomException.DorroTroException && (viewModel.nalController.isEnrolled(error.getMessage()) || (error.getMessage() != null && error.getMessage().contains("NO_MATCH")))) {
            AsdkLog.v("basAuthAccessToken: error from NOK NOK, error contains deregister action");
            viewModel.initialized = viewModel.nalController.isEnrolled(error.getMessage());
            viewModel.loginEnabled.postValue(viewModel.initialized);
        } else if (error.getMessage() == null) {
            viewModel.errorEvent.postValue(error);
        } else if (error.getMessage().contains("USER_LOCKOUT")) {
            // Picks the Face ID lockout string when the biometry type string equals FaceId, else
            // the fingerprint one.
            viewModel.errorMessage.postValue(viewModel.appContext.getString(BasUtils.getBiometryTypes().equals(BasUtils.BiometryType.FaceId.toString()) ? ErrorStrings.faceIdLockedOut : ErrorStrings.fingerprintLockedOut));
        } else if (error.getMessage().contains("no lock")){
            viewModel.errorMessage.postValue(viewModel.appContext.getString(ErrorStrings.noScreenLock));
        } else if (error.getMessage().contains("locked")) {
            // Any other message containing "locked" is posted as is, without a localized string.
            viewModel.errorMessage.postValue(error.getMessage());
        } else if(error instanceof CustomException.DorroTroException && error.getMessage().contains("CANCELED")){
            viewModel.exceptionEvent.postValue(error);
        } else {
            viewModel.errorEvent.postValue(error);
        }
    }

}
