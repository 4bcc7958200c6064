/*
 * Runs only viewModel.setLoading(false) each time the action is invoked, the same body as
 * AuthCodeHideProgressAction.
 */
package app.auth2;

import io.reactivex.functions.Action;

public class AuthCodeHideProgressOnFinishAction implements Action {

    public final NalLoginViewModel viewModel;

    public AuthCodeHideProgressOnFinishAction(NalLoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() throws Exception {
        viewModel.setLoading(false);
    }
}
