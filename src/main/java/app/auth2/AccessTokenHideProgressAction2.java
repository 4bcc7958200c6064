package app.auth2;

import io.reactivex.functions.Action;

/**
 * Second completion action for access tokens. It only clears the loading flag.
 */
public class AccessTokenHideProgressAction2 implements Action {
    public final NalLoginViewModel viewModel;

    public AccessTokenHideProgressAction2(NalLoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() throws Exception {
        viewModel.setLoading(false);
    }
}
