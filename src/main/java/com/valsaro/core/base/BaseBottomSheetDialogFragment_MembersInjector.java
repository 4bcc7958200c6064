package com.valsaro.core.base;

import androidx.lifecycle.s0_2;

import com.pelvimex.sync_up_analytics_sdk.Analytics;

import ip.b_2;

public final class BaseBottomSheetDialogFragment_MembersInjector implements b_2<BaseBottomSheetDialogFragment> {
    /**
     * Plain field writes with no null check; both target fields must stay non-private for these
     * same-package assignments to compile.
     */
    public static void injectMViewModelFactory(BaseBottomSheetDialogFragment baseBottomSheetDialogFragment, s0_2.b_2 mViewModelFactory) {
        baseBottomSheetDialogFragment.mViewModelFactory = mViewModelFactory;
    }

    public static void injectSdkAnalytics(BaseBottomSheetDialogFragment baseBottomSheetDialogFragment, Analytics analytics) {
        baseBottomSheetDialogFragment.sdkAnalytics = analytics;
    }
}
