package res;

import com.valsaro.kids.R;

/** The string resources the login view model and its error handlers read, by the names they use. */
public final class ErrorStrings {
    public static final int invalidCredentials = R.string.nal_invalid_credentials;
    public static final int invalidCredentialsHint = R.string.nal_user_hint_error_text;
    public static final int loginAlertMessage = R.string.nal_invalid_credentials;
    public static final int noNetworkConnection = R.string.asdk_no_internet_message;
    public static final int customWelcomeSubtitle = R.string.nal_sub_message_text;
    public static final int defaultWelcomeTitle = R.string.nal_message_text;
    public static final int defaultWelcomeSubtitle = R.string.nal_sub_message_text;
    public static final int loginButtonLabel = R.string.nal_login;
    public static final int faceIdLockedOut = R.string.nal_face_id_locked_out;
    public static final int fingerprintLockedOut = R.string.nal_fingerprint_locked_out;
    public static final int noScreenLock = R.string.nal_no_screen_lock;

    private ErrorStrings() {
    }
}
