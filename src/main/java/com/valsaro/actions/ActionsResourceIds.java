package com.valsaro.actions;

/** The texts of the account-actions screens' dialogs: a failed step, and a new code sent. */
public final class ActionsResourceIds {
    public static final int ERROR_TITLE = com.valsaro.kids.R.string.generic_error_title;
    public static final int ERROR_MESSAGE = com.valsaro.kids.R.string.generic_error_message;
    public static final int SUCCESS_TITLE = com.valsaro.kids.R.string.asdk_new_code_sent_title;
    public static final int SUCCESS_MESSAGE = com.valsaro.kids.R.string.asdk_new_code_sent_message;
}
