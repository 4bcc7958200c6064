package resources;

import com.valsaro.kids.R;

/** The views of the fallback login web flow's screen, its toolbar's close item, and the FIDO client's choice dialog. */
public final class Ids {
    public static final int webView = R.id.web_flow_web_view;
    public static final int progressBar = R.id.web_flow_progress_bar;
    public static final int toolbar = R.id.web_flow_toolbar;
    public static final int closeButton = R.id.toolbar_item_close;
    public static final int dialogTitle = R.id.fido_dialog_title;
    public static final int dialogList = R.id.fido_dialog_list;
}
