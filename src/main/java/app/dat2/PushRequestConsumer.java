package app.dat2;

import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import com.valsaro.pushhandlersdk.model.PushRequestResponse;

/**
 * Consumer classes handle the logic in onSuccess, onDone, onError, etc conditions of  RxJava chained operations
 *
 * This class handles the push request response on success
 * The accept method receives the response (pushRequestResponse) as a parameter
 */
public class PushRequestConsumer implements io.reactivex.functions.Consumer {

    public final AuthViewModel viewModel;

    public PushRequestConsumer(AuthViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object o) throws Exception {
        PushRequestResponse pushRequestResponse = (PushRequestResponse) o;
        AsdkLog.d("Request Response : " + pushRequestResponse);
        viewModel.loading.set(false);
        if (pushRequestResponse.getIsExpired()) {
            viewModel.pinLocked.postValue(true);
        }

    }
}
