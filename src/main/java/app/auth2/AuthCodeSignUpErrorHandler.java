/*
 * Handles sign-up auth-code errors. It records a failed outcome with the message as the reason,
 * then posts the error to errorEvent unless it is a plain user-closed-UI error. It has no
 * bad-request branch, so such errors also go to errorEvent.
 */
package app.auth2;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.exception.io.SDKIOException;

import io.reactivex.functions.Consumer;

public class AuthCodeSignUpErrorHandler implements Consumer {

    public final NalLoginViewModel viewModel;

    public AuthCodeSignUpErrorHandler(NalLoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable exception = (Throwable) o;

        AnalyticsLoginEvents.createLoginOutcomeEvent("Login", "Auth Code Sign Up", false)
                .setLoginFailReason(exception.getMessage())
                .build();

        if (!ExceptionCode.USER_CLOSED_UI.getErrorDescription().equalsIgnoreCase(exception.getMessage()) ||
                exception instanceof SDKIOException || RunTimeVariables.getInstance().isWebFlowToolbarCloseIconClicked()) {
            // The flag is cleared on every posted error, so one close click affects only one
            // decision.
            RunTimeVariables.getInstance().setWebFlowToolbarCloseIconClicked(false);
            viewModel.errorEvent.postValue(exception);
        }
    }
}
