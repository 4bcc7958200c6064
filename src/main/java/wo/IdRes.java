package wo;

import com.valsaro.kids.R;

/** The view ids of the push sign-in approval screen. */
public final class IdRes {
    /** The container PushBioConfirmationFragment replaces itself in (R.id.container). */
    public static final int fragmentContainer = R.id.container;

    private IdRes() {
    }
}
