/*
 * Assigns the mViewModelFactory and sdkAnalytics fields of BaseBottomSheetDialogFragment as a
 * Dagger members injector. The two Providers are held from construction. injectMembers reads the
 * factory provider first and the analytics provider second, then hands each value to a static
 * setter that writes the field directly, so those fields must stay reachable from this package.
 */
package com.valsaro.core.base;

import androidx.lifecycle.ViewModelProvider;

import com.pelvimex.sync_up_analytics_sdk.Analytics;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BaseBottomSheetDialogFragment_MembersInjector implements MembersInjector<BaseBottomSheetDialogFragment> {
    private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

    private final Provider<Analytics> sdkAnalyticsProvider;

    public BaseBottomSheetDialogFragment_MembersInjector(Provider<ViewModelProvider.Factory> mViewModelFactoryProvider, Provider<Analytics> sdkAnalyticsProvider) {
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
        this.sdkAnalyticsProvider = sdkAnalyticsProvider;
    }

    public static MembersInjector<BaseBottomSheetDialogFragment> create(Provider<ViewModelProvider.Factory> mViewModelFactoryProvider, Provider<Analytics> sdkAnalyticsProvider) {
        return new BaseBottomSheetDialogFragment_MembersInjector(mViewModelFactoryProvider, sdkAnalyticsProvider);
    }

    @Override
    public void injectMembers(BaseBottomSheetDialogFragment instance) {
        // Values are fetched at injection time, not when the injector is built, and each fragment
        // instance gets its own get() calls.
        injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
        injectSdkAnalytics(instance, sdkAnalyticsProvider.get());
    }

    public static void injectMViewModelFactory(BaseBottomSheetDialogFragment baseBottomSheetDialogFragment, ViewModelProvider.Factory mViewModelFactory) {
        baseBottomSheetDialogFragment.mViewModelFactory = mViewModelFactory;
    }

    public static void injectSdkAnalytics(BaseBottomSheetDialogFragment baseBottomSheetDialogFragment, Analytics analytics) {
        baseBottomSheetDialogFragment.sdkAnalytics = analytics;
    }
}
