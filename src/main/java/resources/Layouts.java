package resources;

import com.valsaro.kids.R;

/** The layout of the fallback login web flow's screen. */
public final class Layouts {
    public static final int activityFallbackLogin = R.layout.activity_fallback_login_web_view;
}
