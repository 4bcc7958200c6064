package resources;

import com.valsaro.kids.R;

/** The views of the sign-up web flow's screen and the close item of its toolbar menu. */
public final class ResourceIdGroupA {
    public static final int webViewId = R.id.web_flow_web_view;
    public static final int toolbarId = R.id.web_flow_toolbar;
    public static final int progressBarId = R.id.web_flow_progress_bar;
    public static final int loadingProgressBarId = R.id.web_flow_loading_bar;
    public static final int closeMenuItemId = R.id.toolbar_item_close;
}
