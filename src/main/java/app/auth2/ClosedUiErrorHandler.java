/*
 * Posts an error to errorEvent unless it is a user-closed-UI error that is not an SDKIOException
 * and came with no close-icon click. It then clears loading on every call. Its body matches
 * AccessTokenClosedUiErrorHandler.
 */
package app.auth2;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.exception.io.SDKIOException;

import io.reactivex.functions.Consumer;

public class ClosedUiErrorHandler implements Consumer {

    public final NalLoginViewModel viewModel;

    public ClosedUiErrorHandler(NalLoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable exception = (Throwable) o;
        if (!ExceptionCode.USER_CLOSED_UI.getErrorDescription().equalsIgnoreCase(exception.getMessage()) ||
                exception instanceof SDKIOException || RunTimeVariables.getInstance().isWebFlowToolbarCloseIconClicked()) {
            // The flag is reset whenever the error is posted, so a later closed-UI error is
            // dropped unless the flag is set again.
            RunTimeVariables.getInstance().setWebFlowToolbarCloseIconClicked(false);
            viewModel.errorEvent.postValue(exception);
        }
        viewModel.setLoading(false);
    }
}
