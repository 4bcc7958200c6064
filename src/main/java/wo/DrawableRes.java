package wo;

import com.valsaro.kids.R;

/** The push sign-in approval notification's and PIN screen's images. */
public final class DrawableRes {
    public static final int notificationIcon = R.drawable.ic_system_notification;
    public static final int failureImage = R.drawable.ic_watch_pairing_unsuccessful_icon;
    public static final int successImage = R.drawable.ic_circle_check_mark;
    public static final int successIcon = R.drawable.ic_baseline_check;

    private DrawableRes() {
    }
}
