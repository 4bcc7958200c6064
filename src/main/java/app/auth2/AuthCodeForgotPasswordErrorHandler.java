/*
 * Error path for the forgot-password auth-code stream; it differs from its access-token
 * counterpart only in the analytics descriptor. It logs a failed outcome with the raw message. A
 * BAD_REQUEST ASDKException has its message posted to errorMessage, and handling returns. Any
 * other error is posted to errorEvent unless it is a plain user-closed-UI one.
 */
package app.auth2;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.exceptionhandlersdk.exception.ASDKException;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.exception.io.SDKIOException;

import io.reactivex.functions.Consumer;

public class AuthCodeForgotPasswordErrorHandler implements Consumer {

    public final NalLoginViewModel viewModel;

    public AuthCodeForgotPasswordErrorHandler(NalLoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable exception = (Throwable) o;

        AnalyticsLoginEvents.createLoginOutcomeEvent("Login", "Auth Code Forgot Password", false)
                .setLoginFailReason(exception.getMessage())
                .build();

        if (exception instanceof ASDKException &&
                ((ASDKException) exception).getCode().equals(ExceptionCode.BAD_REQUEST.getErrorCode())) {
            viewModel.errorMessage.postValue(exception.getMessage());
            return;
        }

        // The error is dropped only when all of these hold: the message equals the closed-UI
        // description ignoring case, it is not an SDKIOException, and the close icon was not
        // clicked.
        if (!ExceptionCode.USER_CLOSED_UI.getErrorDescription().equalsIgnoreCase(exception.getMessage()) ||
                exception instanceof SDKIOException || RunTimeVariables.getInstance().isWebFlowToolbarCloseIconClicked()) {
            RunTimeVariables.getInstance().setWebFlowToolbarCloseIconClicked(false);
            viewModel.errorEvent.postValue(exception);
        }
    }
}
