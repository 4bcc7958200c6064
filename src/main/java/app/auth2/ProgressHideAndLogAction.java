/*
 * Clears the view model's loading state and then writes a verbose basAuthAccessToken log line.
 * Loading is cleared first, so it is done even if logging throws.
 */
package app.auth2;

import com.valsaro.exceptionhandlersdk.utils.AsdkLog;
import io.reactivex.functions.Action;

public class ProgressHideAndLogAction implements Action {

    public final NalLoginViewModel viewModel;

    public ProgressHideAndLogAction(NalLoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() throws Exception {
        viewModel.setLoading(false);
        AsdkLog.v("basAuthAccessToken: hide progress & analytics");
    }
}
