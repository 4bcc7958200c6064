package nalui;

import com.valsaro.kids.R;

/** The string resources of the sign-in screen (NALActivity), by the names it reads them under. */
public final class StringRes {
    public static final int userHintText = R.string.nal_user_hint_text;
    public static final int userName = R.string.nal_user_name;
    public static final int password = R.string.nal_password;
    public static final int userHintErrorText = R.string.nal_user_hint_error_text;
    public static final int userNameErrorText = R.string.nal_user_name_error_text;
    public static final int ok = R.string.ok;
    public static final int cancel = R.string.cancel;
    public static final int fpEnrollFPLoginText = R.string.nal_fp_enroll_fp_login_text;
    public static final int fpEnrollFPLoginTextFace = R.string.nal_fp_enroll_fp_login_text_face;
    public static final int show = R.string.nal_show;
    public static final int hide = R.string.nal_hide;
    public static final int showPassword = R.string.nal_show_password;
    public static final int hidePassword = R.string.nal_hide_password;
    public static final int fallbackNALResultMessage = R.string.nal_fallback_result_message;
    public static final int notMeText = R.string.nal_not_me_text;
    public static final int dynamicNotMeText = R.string.nal_dynamic_not_me_text;
    public static final int dynamicNotMeText1 = R.string.nal_dynamic_not_me_text1;
    public static final int messageText = R.string.nal_message_text;
    public static final int dynamicMessageText = R.string.nal_dynamic_message_text;
    public static final int subMessageText = R.string.nal_sub_message_text;
    public static final int fpLoginSetUpDesc = R.string.nal_fp_login_set_up_desc;
    public static final int fpSetUpPositiveText = R.string.nal_fp_set_up_positive_text;
    public static final int bioDeleteMessage = R.string.nal_bio_delete_message;

    private StringRes() {
    }
}
