/*
 * Clears the view model's loading flag and then writes one fixed verbose log line each time it
 * runs. It sends no analytics itself.
 */
package app.auth2;

import com.valsaro.exceptionhandlersdk.utils.AsdkLog;

import io.reactivex.functions.Action;

public class AuthCodeHideProgressLogAction implements Action {

    public final NalLoginViewModel viewModel;

    public AuthCodeHideProgressLogAction(NalLoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() throws Exception {
        viewModel.setLoading(false);
        AsdkLog.v("basAuthCode: hide progress & analytics");
    }
}
