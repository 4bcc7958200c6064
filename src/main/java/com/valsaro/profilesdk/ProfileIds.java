package com.valsaro.profilesdk;

import com.valsaro.kids.R;

/**
 * View ids of the change-password form (layout profile_form): ProfileBinding looks its views up by
 * the first names, ChangePasswordActivity by the three password-field names.
 */
public final class ProfileIds {
    public static final int submitButton = R.id.submit_button;
    public static final int appBar = R.id.app_bar;
    public static final int rememberCheckBox = R.id.remember_check_box;
    public static final int closeButton = R.id.close_button;
    public static final int scrollView = R.id.scroll_view;
    public static final int firstNameInput = R.id.confirm_password_input;
    public static final int lastNameInput = R.id.current_password_input;
    public static final int firstNameLayout = R.id.confirm_password_layout;
    public static final int lastNameLayout = R.id.current_password_layout;
    public static final int emailLayout = R.id.new_password_layout;
    public static final int emailInput = R.id.new_password_input;
    public static final int errorText = R.id.error_text;
    public static final int errorTextSecondary = R.id.error_text_secondary;

    public static final int current_password_input = lastNameInput;
    public static final int new_password_input = emailInput;
    public static final int confirm_password_input = firstNameInput;
}
