package com.valsaro.actions;

/** The texts of the actions web screen's no-network dialog. */
public final class ActionsStrings {
    public static final int noInternetTitle = com.valsaro.kids.R.string.asdk_no_internet_title;
    public static final int noInternetMessage = com.valsaro.kids.R.string.asdk_no_internet_message;
    public static final int settingsButton = com.valsaro.kids.R.string.settings;
}
