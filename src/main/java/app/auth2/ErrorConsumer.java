/*
 * Forwards any stream error to the view model's handleLoginError, so all routing decisions are
 * made there.
 */
package app.auth2;

import io.reactivex.functions.Consumer;

public class ErrorConsumer implements Consumer<Throwable> {
    public final NalLoginViewModel viewModel;

    public ErrorConsumer(NalLoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        viewModel.handleLoginError(throwable);
    }

}
