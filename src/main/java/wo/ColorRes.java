package wo;

import com.valsaro.kids.R;

/** The PIN screen's verify button colours, enabled and disabled. */
public final class ColorRes {
    public static final int buttonBackgroundEnabled = R.color.colorPrimary;
    public static final int buttonTextEnabled = R.color.white;
    public static final int buttonBackgroundDisabled = R.color.gray2;
    public static final int buttonTextDisabled = R.color.white;

    private ColorRes() {
    }
}
