package nalui;

import com.valsaro.kids.R;

/** The style resources of the sign-in screen (NALActivity), by the names it reads them under. */
public final class StyleRes {
    public static final int silentLoginTheme = R.style.NalSilentLoginTheme;

    private StyleRes() {
    }
}
