package wo;

import com.valsaro.kids.R;

/** The push sign-in approval notification's and PIN screen's texts. */
public final class StringRes {
    public static final int invalidRequestMessage = R.string.push_invalid_request;
    public static final int notificationChannelName = R.string.push_notification_channel;
    public static final int failureTitle = R.string.push_failure_title;
    public static final int failureMessage = R.string.push_failure_message;
    public static final int dialogButton = R.string.push_dialog_button;
    public static final int successTitle = R.string.push_success_title;
    public static final int successMessage = R.string.push_success_message;

    private StringRes() {
    }
}
