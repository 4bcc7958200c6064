/*
 * Maps a bare token string to an auth-code request through requestAuthCodeForLogin, passing the
 * fixed profile key, the options and a literal true. It takes a token such as the one
 * ResultPayloadMapper returns, and it has no failure branch of its own.
 */
package app.auth2;

import com.valsaro.commonssdk.models.AuthCodeResponse;
import java.util.Map;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

public class ProfileFetchMapper implements Function<String, Observable<AuthCodeResponse>> {

    public final NalLoginViewModel viewModel;
    public final String profileKey;
    public final Map profileOptions;

    public ProfileFetchMapper(NalLoginViewModel viewModel, String profileKey, Map profileOptions) {
        this.viewModel = viewModel;
        this.profileKey = profileKey;
        this.profileOptions = profileOptions;
    }

    @Override
    public Observable<AuthCodeResponse> apply(String datToken) throws Exception {
        return viewModel.nalController.requestAuthCodeForLogin(profileKey, datToken, true, profileOptions);
    }
}
