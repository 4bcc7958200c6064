/*
 * Builds TrackerDataProvider objects for Dagger. The constructor stores four Provider fields. Each
 * get() call then takes one value from every provider and passes them, in constructor order, to a
 * new TrackerDataProvider. The static newInstance builds the same object for a caller that already
 * holds the HTTP client, build config, preference manager and Analytics.
 */
package com.pelvimex.sync_up_mobile_sdk.trackerprovider;

import com.pelvimex.sync_up_analytics_sdk.Analytics;
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.pelvimex.sync_up_mobile_sdk.loginprovider.manager.PreferenceSettingsManager;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

public final class TrackerDataProvider_Factory implements Factory<TrackerDataProvider> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<IBuildConfigProvider> buildConfigProvider;

  private final Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider;

  private final Provider<Analytics> analyticsProvider;

  /**
   * The providers are only stored here. No dependency is obtained until get() runs, so building
   * the factory does not resolve the HTTP client, the preferences or Analytics.
   */
  public TrackerDataProvider_Factory(Provider<OkHttpClient> clientProvider,
      Provider<IBuildConfigProvider> buildConfigProvider,
      Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider,
      Provider<Analytics> analyticsProvider) {
    this.clientProvider = clientProvider;
    this.buildConfigProvider = buildConfigProvider;
    this.preferenceSettingsManagerProvider = preferenceSettingsManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static TrackerDataProvider_Factory create(Provider<OkHttpClient> clientProvider,
      Provider<IBuildConfigProvider> buildConfigProvider,
      Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider,
      Provider<Analytics> analyticsProvider) {
    return new TrackerDataProvider_Factory(clientProvider, buildConfigProvider, preferenceSettingsManagerProvider, analyticsProvider);
  }

  public static TrackerDataProvider newInstance(OkHttpClient client,
      IBuildConfigProvider buildConfigProvider,
      PreferenceSettingsManager preferenceSettingsManagerProvider, Analytics analyticsProvider) {
    return new TrackerDataProvider(client, buildConfigProvider, preferenceSettingsManagerProvider, analyticsProvider);
  }

  @Override
  public TrackerDataProvider get() {
    return newInstance(clientProvider.get(), buildConfigProvider.get(), preferenceSettingsManagerProvider.get(), analyticsProvider.get());
  }
}
