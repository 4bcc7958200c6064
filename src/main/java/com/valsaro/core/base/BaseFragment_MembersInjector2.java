package com.valsaro.core.base;

import androidx.lifecycle.ViewModelProvider;

import com.pelvimex.sync_up_analytics_sdk.Analytics;
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;

import dagger.MembersInjector;

public final class BaseFragment_MembersInjector2 implements MembersInjector<BaseFragment> {
    /**
     * Each method assigns exactly one field; all three targets must stay non-private for these
     * same-package writes to compile.
     */
    public static void injectBuildConfig(BaseFragment baseFragment, IBuildConfigProvider iBuildConfigProvider) {
        baseFragment.buildConfig = iBuildConfigProvider;
    }

    public static void injectMViewModelFactory(BaseFragment baseFragment, ViewModelProvider.Factory mViewModelFactory) {
        baseFragment.mViewModelFactory = mViewModelFactory;
    }

    public static void injectSdkAnalytics(BaseFragment baseFragment, Analytics analytics) {
        baseFragment.sdkAnalytics = analytics;
    }
}
