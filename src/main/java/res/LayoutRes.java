package res;

import com.valsaro.kids.R;

/** The push sign-in confirmation layout, by the name its binding reads it under. */
public final class LayoutRes {
    public static final int location = R.layout.fragment_push_bio_confirmation;

    private LayoutRes() {
    }
}
