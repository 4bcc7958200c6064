package com.valsaro.core.base;

import androidx.lifecycle.ViewModelProvider;

import com.pelvimex.sync_up_analytics_sdk.Analytics;

import dagger.MembersInjector;

public final class BaseBottomSheetDialogFragment_MembersInjector implements MembersInjector<BaseBottomSheetDialogFragment> {
    /**
     * Plain field writes with no null check; both target fields must stay non-private for these
     * same-package assignments to compile.
     */
    public static void injectMViewModelFactory(BaseBottomSheetDialogFragment baseBottomSheetDialogFragment, ViewModelProvider.Factory mViewModelFactory) {
        baseBottomSheetDialogFragment.mViewModelFactory = mViewModelFactory;
    }

    public static void injectSdkAnalytics(BaseBottomSheetDialogFragment baseBottomSheetDialogFragment, Analytics analytics) {
        baseBottomSheetDialogFragment.sdkAnalytics = analytics;
    }
}
