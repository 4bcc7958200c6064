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
    }

    public static final class layout {
        public static final int toolbar = com.valsaro.kids.R.layout.actions_toolbar;
    }

    public static final class navigation {
        public static final int nav_graph = com.valsaro.kids.R.navigation.actions_nav_graph;
    }

    public static final class menu {
        public static final int actions_menu = com.valsaro.kids.R.menu.actions_menu;
    }

    public static final class string {
        public static final int asdk_security_question_header = com.valsaro.kids.R.string.asdk_security_question_header;
    }
}
