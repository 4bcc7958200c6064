package nalui;

import com.valsaro.kids.R;

/** The integer resources of the sign-in screen (NALActivity), by the names it reads them under. */
public final class IntegerRes {
    public static final int loginImeAction = R.integer.nal_login_ime_action;

    private IntegerRes() {
    }
}
