package res;

import com.valsaro.kids.R;

/** The forgot-password web screen's layout. */
public final class LayoutIds {
    public static final int resId = R.layout.activity_forgot_password_web_view;

    private LayoutIds() {
    }
}
