package nalui;

import com.valsaro.kids.R;

/** The color resources of the sign-in screen (NALActivity), by the names it reads them under. */
public final class ColorRes {
    public static final int spinnerBackground = R.color.nal_spinner_background;

    private ColorRes() {
    }
}
