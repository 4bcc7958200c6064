/*
 * Posts each auth-code response unchanged to authCodeSuccess. Unlike AuthCodeResponseConsumer, it
 * does not check the response code or the action.
 */
package app.auth2;

import com.valsaro.commonssdk.models.AuthCodeResponse;
import io.reactivex.functions.Consumer;

public class AuthCodeSuccessConsumer implements Consumer<AuthCodeResponse> {

    public final NalLoginViewModel viewModel;

    public AuthCodeSuccessConsumer(NalLoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(AuthCodeResponse authCodeResponse) throws Exception {
        viewModel.authCodeSuccess.postValue(authCodeResponse);
    }
}
