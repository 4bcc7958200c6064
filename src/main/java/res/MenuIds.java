package res;

import com.valsaro.kids.R;

/** The forgot-password web screen's toolbar menu (its first item closes the flow). */
public final class MenuIds {
    public static final int resId = R.menu.web_flow_toolbar_menu;

    private MenuIds() {
    }
}
