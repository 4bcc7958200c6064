package com.valsaro.core.base;

import androidx.lifecycle.ViewModelProvider;

import com.pelvimex.sync_up_analytics_sdk.Analytics;

import dagger.MembersInjector;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
    /**
     * Writes the field directly, so sdkAnalytics and viewModelFactory must stay non-private within
     * this package.
     */
    public static void injectSdkAnalytics(BaseActivity baseActivity, Analytics analytics) {
        baseActivity.sdkAnalytics = analytics;
    }

    public static void injectViewModelFactory(BaseActivity baseActivity, ViewModelProvider.Factory viewModelFactory) {
        baseActivity.viewModelFactory = viewModelFactory;
    }
}
