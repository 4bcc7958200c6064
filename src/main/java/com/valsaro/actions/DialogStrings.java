package com.valsaro.actions;

/** The button of the account-actions screens' dialogs. */
public final class DialogStrings {
    public static final int POSITIVE_BUTTON = com.valsaro.kids.R.string.asdk_dialog_ok;
}
