package auth;

import com.valsaro.kids.R;

/**
 * Messages of the stored-session checks.
 */
public final class StringIds {
    public static final int missingSession = R.string.asdk_missing_session;

    public static final int invalidSession = R.string.asdk_invalid_session;

    private StringIds() {
    }
}
