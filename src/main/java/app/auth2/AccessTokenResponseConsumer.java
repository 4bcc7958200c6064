/*
 * Dispatches the value inside a ValueHolder by its runtime type: an AccessTokenResponse goes to
 * the view model's handleAccessTokenResponse, and an AuthCodeResponse is posted to
 * authCodeSuccess.
 */
package app.auth2;

import com.valsaro.commonssdk.models.AccessTokenResponse;
import com.valsaro.commonssdk.models.AuthCodeResponse;
import com.valsaro.commonssdk.utils.ValueHolder;
import io.reactivex.functions.Consumer;

public class AccessTokenResponseConsumer implements Consumer<ValueHolder> {

    public final NalLoginViewModel viewModel;

    public AccessTokenResponseConsumer(NalLoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(ValueHolder response) throws Exception {
        // A null holder, a null value, or a value of any other type is skipped, and nothing is
        // handled or posted.
        if ((response != null && response.getValue() != null)){
            if(response.getValue() instanceof AccessTokenResponse){
                AccessTokenResponse accessTokenResponse = (AccessTokenResponse) response.getValue();
                viewModel.handleAccessTokenResponse(accessTokenResponse);
            } else if (response.getValue() instanceof AuthCodeResponse) {
                AuthCodeResponse authCodeResponse =  (AuthCodeResponse) response.getValue();
                viewModel.authCodeSuccess.postValue(authCodeResponse);
            }
        }
    }
}
