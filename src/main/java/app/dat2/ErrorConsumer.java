package app.dat2;

import com.valsaro.commonssdk.ntp.NetworkTime;
import com.valsaro.commonssdk.sessionaction.SessionAction;
import com.valsaro.remmodule.RemReportManager;

import io.reactivex.exceptions.CompositeException;

import java.util.List;

/**Consumer classes handle the logic in onSuccess, onDone, onError, etc conditions of  RxJava chained operations
 *
 * This class handles the logic for onError
 * The accept method receives the response (Throwable) as a parameter*/
public class ErrorConsumer  implements io.reactivex.functions.Consumer {

    public final AuthViewModel viewModel;

    public ErrorConsumer(AuthViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        viewModel.loading.set(false);
        if (throwable != null) {
            String message = throwable.getMessage();
            if (throwable instanceof CompositeException) {
                List<Throwable> throwables = ((CompositeException) throwable).getExceptions();
                if (throwables.size() > 0) {
                    message = throwables.get(0).getMessage();
                }
            }

            viewModel.errorMessage.postValue(message);
        }
        SessionAction.Builder builder = new SessionAction.Builder();
        RemReportManager
                .addThrowableInfo(builder, throwable, NetworkTime.getInstance().getSystemOrCachedTime(), "");

        SessionAction action = builder.build();
        RemReportManager.recordAction(viewModel.context, action, "");
        RemReportManager.sendFlowReportByName(viewModel.context, viewModel.datAgent.getCurrentDat(), "");

    }
}
