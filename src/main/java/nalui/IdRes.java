package nalui;

import com.valsaro.kids.R;

/** The id resources of the sign-in screen (NALActivity), by the names it reads them under. */
public final class IdRes {
    public static final int rootLayout = R.id.nal_root_layout;
    public static final int closeIcon = R.id.nal_close_icon;
    public static final int hintIcon = R.id.nal_hint_icon;
    public static final int userIdField = R.id.nal_user_id_field;
    public static final int passwordField = R.id.nal_password_field;
    public static final int fingerprintButton = R.id.nal_fingerprint_button;
    public static final int stayLoggedInSwitch = R.id.nal_stay_logged_in_switch;
    public static final int forgotPassword = R.id.nal_forgot_password;
    public static final int loginButton = R.id.nal_login_button;
    public static final int signUp = R.id.nal_sign_up;
    public static final int notMe = R.id.nal_not_me;
    public static final int avatarText = R.id.nal_avatar_text;
    public static final int messageText = R.id.nal_message_text;
    public static final int subMessageText = R.id.nal_sub_message_text;
    public static final int showPassword = R.id.nal_show_password;
    public static final int userIdLayout = R.id.nal_user_id_layout;
    public static final int passwordLayout = R.id.nal_password_layout;
    public static final int progressBar = R.id.nal_progress_bar;
    public static final int progressOverlay = R.id.nal_progress_overlay;
    public static final int payment = R.id.nal_payment;

    private IdRes() {
    }
}
