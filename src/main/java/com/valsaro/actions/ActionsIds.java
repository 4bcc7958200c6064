package com.valsaro.actions;

/** The views of the actions web screen (actions WebViewActivity), and its toolbar's close item. */
public final class ActionsIds {
    public static final int webView = com.valsaro.kids.R.id.web_flow_web_view;
    public static final int progressBar = com.valsaro.kids.R.id.web_flow_progress_bar;
    public static final int loadingProgressBar = com.valsaro.kids.R.id.web_flow_loading_bar;
    public static final int toolbar = com.valsaro.kids.R.id.web_flow_toolbar;
    public static final int closeButton = com.valsaro.kids.R.id.toolbar_item_close;
}
