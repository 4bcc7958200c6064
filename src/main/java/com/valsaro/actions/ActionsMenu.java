package com.valsaro.actions;

/** The toolbar menu of the actions web screen (its first item closes the flow). */
public final class ActionsMenu {
    public static final int webFlow = com.valsaro.kids.R.menu.web_flow_toolbar_menu;
}
