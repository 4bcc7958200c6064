package ui;

import com.valsaro.kids.R;

/** The texts of the push sign-in approval screen (BioPushViewModel). */
public final class StringRes {
    public static final int successMessage = R.string.push_success_message;
    public static final int newDeviceSuccessMessage = R.string.push_new_device_success_message;
    public static final int successButtonText = R.string.push_success_button;
    public static final int failureButtonText = R.string.push_failure_button;
    public static final int failureMessage = R.string.push_failure_message;
    public static final int newDeviceFailureMessage = R.string.push_new_device_failure_message;

    private StringRes() {
    }
}
