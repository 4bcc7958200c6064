package app.auth2;

import com.valsaro.commonssdk.models.AccessTokenResponse;
import java.util.Map;
import io.reactivex.functions.Function;
import io.reactivex.Single;

public class ProfileFetchMapper implements Function<String, Single<AccessTokenResponse>> {

    public final NalLoginViewModel viewModel;
    public final String profileKey;
    public final Map profileOptions;

    public ProfileFetchMapper(NalLoginViewModel viewModel, String profileKey, Map profileOptions) {
        this.viewModel = viewModel;
        this.profileKey = profileKey;
        this.profileOptions = profileOptions;
    }

    @Override
    public Single<AccessTokenResponse> apply(String datToken) throws Exception {
        // The upstream string is passed as the DAT token. Key and options are fixed at
        // construction, and the third argument is always true.
        return viewModel.nalController.fetchProfile(profileKey, datToken, true, profileOptions);
    }
}
