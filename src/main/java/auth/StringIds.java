package auth;

import com.valsaro.kids.R;

/**
 * Messages of the stored-session checks and of the access-token request.
 */
public final class StringIds {
    public static final int missingSession = R.string.asdk_missing_session;

    public static final int invalidSession = R.string.asdk_invalid_session;

    public static final int invalidProfileData = R.string.asdk_invalid_profile_data;

    public static final int missingProfileData = R.string.asdk_missing_profile_data;

    public static final int missingDatToken = R.string.asdk_missing_dat_token;

    public static final int missingPopToken = R.string.asdk_missing_pop_token;

    private StringIds() {
    }
}
