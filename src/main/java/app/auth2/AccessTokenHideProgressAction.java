/*
 * Action that only clears the view model's loading flag each time it runs. It keeps the view model
 * it was built with.
 */
package app.auth2;

import io.reactivex.functions.Action;

public class AccessTokenHideProgressAction implements Action {
    public final NalLoginViewModel viewModel;

    public AccessTokenHideProgressAction(NalLoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() throws Exception {
        viewModel.setLoading(false);
    }
}
