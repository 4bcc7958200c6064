package app.auth2;

import io.reactivex.functions.Action;

/**
 * Completion action for the auth-code sign-up stream. It only clears the loading flag.
 */
public class AuthCodeSignUpHideProgressAction implements Action {
    public final NalLoginViewModel viewModel;

    public AuthCodeSignUpHideProgressAction(NalLoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() throws Exception {
        viewModel.setLoading(false);
    }
}
