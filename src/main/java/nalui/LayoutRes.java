package nalui;

import com.valsaro.kids.R;

/** The layout resources of the sign-in screen (NALActivity), by the names it reads them under. */
public final class LayoutRes {
    public static final int activityNal = R.layout.nal_activity;

    private LayoutRes() {
    }
}
