/*
 * Clears the view model's loading state when run as an RxJava Action, and does nothing else.
 */
package app.auth2;

import io.reactivex.functions.Action;

public class AuthCodeRegistrationHideProgressAction implements Action {

    public final NalLoginViewModel viewModel;

    public AuthCodeRegistrationHideProgressAction(NalLoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() throws Exception {
        viewModel.setLoading(false);
    }
}
