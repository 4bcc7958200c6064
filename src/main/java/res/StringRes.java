package res;

import com.valsaro.kids.R;

/** The PIN screen's alert title. */
public final class StringRes {
    public static final int alert_title = R.string.push_pin_alert_title;

    private StringRes() {
    }
}
