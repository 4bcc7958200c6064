/*
 * Forwards each access-token response unchanged to the view model's accessTokenSuccess live data
 * with postValue, which may be called off the main thread. There is no logging or analytics.
 */
package app.auth2;

import com.valsaro.commonssdk.models.AccessTokenResponse;

import io.reactivex.functions.Consumer;

public class AccessTokenSuccessHandler implements Consumer {
    public final NalLoginViewModel viewModel;

    public AccessTokenSuccessHandler(NalLoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object o) throws Exception {
        AccessTokenResponse accessTokenResponse = (AccessTokenResponse) o;
        viewModel.accessTokenSuccess.postValue(accessTokenResponse);
    }
}
