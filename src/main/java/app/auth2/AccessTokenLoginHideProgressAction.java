/*
 * Clears the view model's loading state when run as an RxJava Action, and does nothing else.
 */
package app.auth2;

import io.reactivex.functions.Action;

public class AccessTokenLoginHideProgressAction implements Action {

    public final NalLoginViewModel viewModel;

    public AccessTokenLoginHideProgressAction(NalLoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() throws Exception {
        viewModel.setLoading(false);
    }
}
