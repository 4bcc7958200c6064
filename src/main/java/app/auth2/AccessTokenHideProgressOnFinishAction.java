/*
 * Sets the view model's loading flag to false each time it runs. Its body matches
 * AccessTokenHideProgressAction exactly.
 */
package app.auth2;

import io.reactivex.functions.Action;

public class AccessTokenHideProgressOnFinishAction implements Action {
    public final NalLoginViewModel viewModel;

    public AccessTokenHideProgressOnFinishAction(NalLoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() throws Exception {
        viewModel.setLoading(false);
    }
}
