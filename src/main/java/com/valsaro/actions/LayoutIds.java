package com.valsaro.actions;

/** The layouts of the actions screens (web screen, auth selection and its items, code confirmation). */
public final class LayoutIds {
    public static final int activityWebView = com.valsaro.kids.R.layout.activity_actions_web_view;
    public static final int fragmentAuthSelection = com.valsaro.kids.R.layout.fragment_auth_selection;
    public static final int authSelectionItem = com.valsaro.kids.R.layout.auth_selection_item;
    public static final int authSelectionLayout = com.valsaro.kids.R.layout.auth_confirmation_fragment;
}
