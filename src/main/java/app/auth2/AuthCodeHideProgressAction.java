/*
 * Action whose run only sets the view model's loading flag to false. It keeps the view model it
 * was given.
 */
package app.auth2;

import io.reactivex.functions.Action;

public class AuthCodeHideProgressAction implements Action {

    public final NalLoginViewModel viewModel;

    public AuthCodeHideProgressAction(NalLoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() throws Exception {
        viewModel.setLoading(false);
    }
}
