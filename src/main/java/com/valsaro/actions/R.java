package com.valsaro.actions;

/**
 * The actions SDK's resources under the names its screens read them by, pointing at the app's
 * merged resources (the SDK is built into the app, whose one R is com.valsaro.kids.R).
 */
public final class R {
    public static final class id {
        public static final int toolbarNavHostFragment = com.valsaro.kids.R.id.toolbarNavHostFragment;
        public static final int toolbar = com.valsaro.kids.R.id.toolbar;
        public static final int toolbar_title = com.valsaro.kids.R.id.toolbar_title;
        public static final int toolbar_item_close = com.valsaro.kids.R.id.toolbar_item_close;
        public static final int selectIdentityFragment = com.valsaro.kids.R.id.selectIdentityFragment;
        public static final int securityQuestionFragment = com.valsaro.kids.R.id.securityQuestionFragment;
        public static final int securityQuestionOneLabel = com.valsaro.kids.R.id.securityQuestionOneLabel;
        public static final int securityQuestionTwoLabel = com.valsaro.kids.R.id.securityQuestionTwoLabel;
        public static final int securityQuestionTitle = com.valsaro.kids.R.id.securityQuestionTitle;
        public static final int securityQuestionSubtitle = com.valsaro.kids.R.id.securityQuestionSubtitle;
        public static final int securityQuestionContent = com.valsaro.kids.R.id.securityQuestionContent;
        public static final int continueButton = com.valsaro.kids.R.id.continueButton;
        public static final int textInputLayoutSecurityQuestionOne = com.valsaro.kids.R.id.textInputLayoutSecurityQuestionOne;
        public static final int textInputLayoutSecurityQuestionTwo = com.valsaro.kids.R.id.textInputLayoutSecurityQuestionTwo;
        public static final int textInputSecurityQuestionOne = com.valsaro.kids.R.id.textInputSecurityQuestionOne;
        public static final int textInputSecurityQuestionTwo = com.valsaro.kids.R.id.textInputSecurityQuestionTwo;
        public static final int backButton = com.valsaro.kids.R.id.backButton;
        public static final int helpText = com.valsaro.kids.R.id.helpText;
        public static final int footerText = com.valsaro.kids.R.id.footerText;
    }

    public static final class layout {
        public static final int toolbar = com.valsaro.kids.R.layout.actions_toolbar;
        public static final int fragment_security_question = com.valsaro.kids.R.layout.fragment_security_question;
        public static final int auth_confirmation_fragment = com.valsaro.kids.R.layout.auth_confirmation_fragment;
        public static final int auth_selection_item = com.valsaro.kids.R.layout.auth_selection_item;
    }

    public static final class navigation {
        public static final int nav_graph = com.valsaro.kids.R.navigation.actions_nav_graph;
    }

    public static final class menu {
        public static final int actions_menu = com.valsaro.kids.R.menu.actions_menu;
    }

    public static final class string {
        public static final int asdk_security_question_header = com.valsaro.kids.R.string.asdk_security_question_header;
        public static final int generic_error_title = com.valsaro.kids.R.string.generic_error_title;
        public static final int generic_error_message = com.valsaro.kids.R.string.generic_error_message;
        public static final int auth_selection_option_msisdn = com.valsaro.kids.R.string.auth_selection_option_msisdn;
        public static final int auth_selection_option_email = com.valsaro.kids.R.string.auth_selection_option_email;
        public static final int auth_selection_option_security_question = com.valsaro.kids.R.string.auth_selection_option_security_question;
        public static final int auth_selection_label_msisdn = com.valsaro.kids.R.string.auth_selection_label_msisdn;
        public static final int auth_selection_label_email = com.valsaro.kids.R.string.auth_selection_label_email;
        public static final int security_question_one_prefix = com.valsaro.kids.R.string.security_question_one_prefix;
        public static final int security_question_two_prefix = com.valsaro.kids.R.string.security_question_two_prefix;
    }
}
