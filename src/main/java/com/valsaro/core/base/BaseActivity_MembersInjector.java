/*
 * Fills BaseActivity's sdkAnalytics and viewModelFactory fields as a Dagger members injector.
 * injectMembers pulls one value from each stored Provider and writes it through the static inject
 * methods, analytics first and then the factory. Those static methods can also be called with a
 * ready value, bypassing the providers.
 */
package com.valsaro.core.base;

import androidx.lifecycle.ViewModelProvider;

import com.pelvimex.sync_up_analytics_sdk.Analytics;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
    private final Provider<Analytics> sdkAnalyticsProvider;

    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public BaseActivity_MembersInjector(Provider<Analytics> sdkAnalyticsProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.sdkAnalyticsProvider = sdkAnalyticsProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<BaseActivity> create(Provider<Analytics> sdkAnalyticsProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        return new BaseActivity_MembersInjector(sdkAnalyticsProvider, viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(BaseActivity instance) {
        // Providers are queried on each injection, so an unscoped binding gives every activity its
        // own object.
        injectSdkAnalytics(instance, sdkAnalyticsProvider.get());
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    public static void injectSdkAnalytics(BaseActivity baseActivity, Analytics analytics) {
        baseActivity.sdkAnalytics = analytics;
    }

    public static void injectViewModelFactory(BaseActivity baseActivity, ViewModelProvider.Factory viewModelFactory) {
        baseActivity.viewModelFactory = viewModelFactory;
    }
}
