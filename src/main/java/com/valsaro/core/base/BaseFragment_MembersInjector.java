/*
 * Fills three BaseFragment fields as a Dagger members injector: buildConfig, mViewModelFactory and
 * sdkAnalytics. It holds one Provider per field, and injectMembers queries them in that order on
 * each call. Each value goes to a static setter that writes the field directly. The setters can
 * also be used alone to assign one field without touching the others.
 */
package com.valsaro.core.base;

import androidx.lifecycle.ViewModelProvider;

import com.pelvimex.sync_up_analytics_sdk.Analytics;
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
    private final Provider<IBuildConfigProvider> buildConfigProvider;

    private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

    private final Provider<Analytics> sdkAnalyticsProvider;

    public BaseFragment_MembersInjector(Provider<IBuildConfigProvider> buildConfigProvider, Provider<ViewModelProvider.Factory> mViewModelFactoryProvider, Provider<Analytics> sdkAnalyticsProvider) {
        this.buildConfigProvider = buildConfigProvider;
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
        this.sdkAnalyticsProvider = sdkAnalyticsProvider;
    }

    public static MembersInjector<BaseFragment> create(Provider<IBuildConfigProvider> buildConfigProvider, Provider<ViewModelProvider.Factory> mViewModelFactoryProvider, Provider<Analytics> sdkAnalyticsProvider) {
        return new BaseFragment_MembersInjector(buildConfigProvider, mViewModelFactoryProvider, sdkAnalyticsProvider);
    }

    @Override
    public void injectMembers(BaseFragment instance) {
        // Every injectMembers call asks all three providers again, so each fragment gets whatever
        // the bindings supply at that moment.
        injectBuildConfig(instance, buildConfigProvider.get());
        injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
        injectSdkAnalytics(instance, sdkAnalyticsProvider.get());
    }

    /**
     * The field receives the IBuildConfigProvider interface type, so any implementation bound to
     * it will do.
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
