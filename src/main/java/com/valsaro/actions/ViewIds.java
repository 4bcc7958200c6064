package com.valsaro.actions;

/** The views of the account-actions screens (auth selection and confirmation) and the selection screen's action to the security questions. */
public final class ViewIds {
    public static final int contentLayout = com.valsaro.kids.R.id.contentLayout;
    public static final int headerText = com.valsaro.kids.R.id.headerText;
    public static final int inputLayout = com.valsaro.kids.R.id.inputLayout;
    public static final int inputText = com.valsaro.kids.R.id.inputText;
    public static final int checkBox = com.valsaro.kids.R.id.checkBox;
    public static final int noteText = com.valsaro.kids.R.id.noteText;
    public static final int actionButton = com.valsaro.kids.R.id.actionButton;
    public static final int labelText = com.valsaro.kids.R.id.labelText;
    public static final int secondaryText = com.valsaro.kids.R.id.secondaryText;
    public static final int footerText = com.valsaro.kids.R.id.footerText;
    public static final int primaryText = com.valsaro.kids.R.id.primaryText;
    public static final int hintText = com.valsaro.kids.R.id.hintText;
    public static final int continueButton = com.valsaro.kids.R.id.continueButton;
    public static final int title = com.valsaro.kids.R.id.title;
    public static final int recyclerView = com.valsaro.kids.R.id.recyclerView;
    public static final int subtitle = com.valsaro.kids.R.id.subtitle;
    public static final int actionAuthSelectionToSecurityQuestion = com.valsaro.kids.R.id.action_authSelectionFragment_to_securityQuestionFragment;
}
