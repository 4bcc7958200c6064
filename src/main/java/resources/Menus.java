package resources;

import com.valsaro.kids.R;

/** The toolbar menu of the web login flows (its first item closes the flow). */
public final class Menus {
    public static final int toolbarMenu = R.menu.web_flow_toolbar_menu;
}
