package com.valsaro.actions;

/** The layout of the actions web screen. */
public final class LayoutIds {
    public static final int activityWebView = com.valsaro.kids.R.layout.activity_actions_web_view;
}
