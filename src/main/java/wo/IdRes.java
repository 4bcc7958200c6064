package wo;

import com.valsaro.kids.R;

/** The view ids of the push sign-in approval screen. */
public final class IdRes {
    public static final int fragmentContainer = R.id.fragment_container;

    private IdRes() {
    }
}
