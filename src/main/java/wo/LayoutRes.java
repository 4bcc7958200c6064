package wo;

import com.valsaro.kids.R;

/** The push sign-in approval screens' layouts, by the names they read them under. */
public final class LayoutRes {
    public static final int activity_push_bio = R.layout.activity_push_bio;
    public static final int activity_push_pin = R.layout.activity_push_pin;
    public static final int fragment_push_bio_confirmation = R.layout.fragment_push_bio_confirmation;
    public static final int push_bio_authentication_fragment = R.layout.push_bio_authentication_fragment;

    private LayoutRes() {
    }
}
