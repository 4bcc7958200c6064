package app.dat2;

import com.valsaro.pushhandlersdk.model.PushRequestResponse;
import com.valsaro.remmodule.RemReportManager;
import com.valsaro.remmodule.RemTransactionInfo;

/**Consumer classes handle the logic in onSuccess, onDone, onError, etc conditions of  RxJava chained operations
 *
 * This class marks the flow as successful on success
 * The accept method receives the response (dummyResponse) as a parameter*/
public class SuccessConsumer implements io.reactivex.functions.Consumer {

    public SuccessConsumer(AuthViewModel authViewModel) {}

    @Override
    public void accept(Object o) throws Exception {
        PushRequestResponse dummyResponse = (PushRequestResponse) o;

        RemTransactionInfo tr = RemReportManager.getFlowDetails("");
        tr.setStatus("success");
    }
}
