/*
 * Error consumer for an access-token stream that posts the throwable to errorEvent unless it is a
 * plain user-closed-UI error, and clears the loading flag on every call.
 */
package app.auth2;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.exception.io.SDKIOException;

import io.reactivex.functions.Consumer;

public class AccessTokenClosedUiErrorHandler implements Consumer {

    public final NalLoginViewModel viewModel;

    public AccessTokenClosedUiErrorHandler(NalLoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object o) throws Exception {

        Throwable throwable = (Throwable) o;

        // The error is dropped only when three things hold: its message equals the USER_CLOSED_UI
        // description ignoring case, it is not an SDKIOException, and the close icon flag is
        // false. A null message never matches, so it is posted.
        if (!ExceptionCode.USER_CLOSED_UI.getErrorDescription().equalsIgnoreCase(throwable.getMessage()) ||
                throwable instanceof SDKIOException || RunTimeVariables.getInstance().isWebFlowToolbarCloseIconClicked()) {
            RunTimeVariables.getInstance().setWebFlowToolbarCloseIconClicked(false);
            viewModel.errorEvent.postValue(throwable);
        }
        viewModel.setLoading(false);
    }
}
