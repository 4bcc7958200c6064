package res;

import com.valsaro.kids.R;

/** The forgot-password web screen's no-network dialog: title, button, message. */
public final class StringIds {
    public static final int firstResId = R.string.asdk_no_internet_title;
    public static final int secondResId = R.string.asdk_dialog_ok;
    public static final int thirdResId = R.string.asdk_no_internet_message;

    private StringIds() {
    }
}
