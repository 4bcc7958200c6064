package ui;

import android.view.View;

import com.valsaro.kids.R;

/** The images and button visibilities the push sign-in approval screen shows per state (BioPushViewModel). */
public final class ViewConstants {
    public static final int initialImage = R.drawable.ic_system_notification;
    public static final int successImage = R.drawable.ic_circle_check_mark;
    public static final int newDeviceSuccessImage = R.drawable.watch_pairing_successful;
    public static final int failureImage = R.drawable.ic_watch_pairing_unsuccessful_icon;
    public static final int successButtonVisibility = View.VISIBLE;
    public static final int failureButtonVisibility = View.VISIBLE;

    private ViewConstants() {
    }
}
