/*
 * Turns a Dat token into the push-request network call. It first tags the current flow report with
 * the stored user id, then returns the API's Observable so that an upstream flatMap subscribes to
 * it.
 */
package app.dat2;

import com.valsaro.ras.utils.RasPrefs;
import com.valsaro.remmodule.RemReportManager;
import com.valsaro.remmodule.RemTransactionInfo;

public class PushRequestMapper implements io.reactivex.functions.Function {

    public final AuthViewModel viewModel;
    /**
     * Kept for the second argument of fetchPushRequest.
     */
    public final String transId;

    public PushRequestMapper(AuthViewModel viewModel, String transId) {
        this.viewModel = viewModel;
        this.transId = transId;
    }

    @Override
    public Object apply(Object o) throws Exception {
        String datToken = (String) o;
        RemTransactionInfo tr = RemReportManager.getFlowDetails("");
        tr.setLoginId(RasPrefs.getInstance().readString("com.valsaro.userId", null));
        return viewModel.apiService.fetchPushRequest(datToken, transId);
    }
}
