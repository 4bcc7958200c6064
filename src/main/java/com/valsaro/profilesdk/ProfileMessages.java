package com.valsaro.profilesdk;

import com.valsaro.kids.R;

/**
 * String ids of the change-password screen. The view model posts the password messages as their id
 * in text form; the screen reads them back with toInt().
 */
public final class ProfileMessages {
    public static final int password_error = R.string.asdk_password_mismatch;
    public static final int password_rule_error = R.string.asdk_password_same;
    public static final int password_changed = R.string.asdk_password_changed;
    public static final int try_again = R.string.try_again_;
    public static final int ok = R.string.asdk_dialog_ok;
    public static final int no_network_title = R.string.asdk_no_internet_title;
    public static final int no_network_description = R.string.asdk_no_internet_message;

    public static final int mismatchMessage = password_error;
    public static final int samePasswordMessage = password_rule_error;
    public static final int passwordUpdatedMessage = password_changed;
}
