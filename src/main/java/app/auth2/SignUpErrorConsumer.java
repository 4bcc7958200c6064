/*
 * Records a failed sign-up login in analytics, with the raw error message as the reason. It then
 * posts the error to errorEvent unless the user only closed the UI.
 */
package app.auth2;

import com.valsaro.commonssdk.models.RunTimeVariables;
import com.valsaro.exceptionhandlersdk.exception.ExceptionCode;
import com.valsaro.exceptionhandlersdk.exception.io.SDKIOException;
import io.reactivex.functions.Consumer;

public class SignUpErrorConsumer implements Consumer<Throwable> {

    public final NalLoginViewModel viewModel;

    public SignUpErrorConsumer(NalLoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        final String eventName = "Login";
        final String eventSubTypeParam = "Access Token Sign Up";
        final boolean outcome = false;
        final String failReason = throwable.getMessage();
        AnalyticsLoginEvents.createLoginOutcomeEvent(eventName, eventSubTypeParam, outcome)
                .setLoginFailReason(failReason)
                .build();

        // The error is dropped only when three things hold: the message equals the user-closed
        // description ignoring case, it is not an SDKIOException, and the toolbar close flag is
        // false. Whenever the error is posted, the flag is first reset to false.
        if (!ExceptionCode.USER_CLOSED_UI.getErrorDescription().equalsIgnoreCase(failReason)
                || (throwable instanceof SDKIOException) || RunTimeVariables.getInstance().isWebFlowToolbarCloseIconClicked()) {
            RunTimeVariables.getInstance().setWebFlowToolbarCloseIconClicked(false);
            viewModel.errorEvent.postValue(throwable);
        }
    }
}
