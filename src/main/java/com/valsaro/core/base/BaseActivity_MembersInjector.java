package com.valsaro.core.base;

import androidx.lifecycle.s0_2;

import com.pelvimex.sync_up_analytics_sdk.Analytics;

import ip.b_2;

public final class BaseActivity_MembersInjector implements b_2<BaseActivity> {
    /**
     * Writes the field directly, so sdkAnalytics and viewModelFactory must stay non-private within
     * this package.
     */
    public static void injectSdkAnalytics(BaseActivity baseActivity, Analytics analytics) {
        baseActivity.sdkAnalytics = analytics;
    }

    public static void injectViewModelFactory(BaseActivity baseActivity, s0_2.b_2 viewModelFactory) {
        baseActivity.viewModelFactory = viewModelFactory;
    }
}
