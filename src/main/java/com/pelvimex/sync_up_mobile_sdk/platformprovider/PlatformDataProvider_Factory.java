/*
 * Assembles PlatformDataProvider from four inputs: an OkHttp client, build config, the preference
 * settings manager and an Analytics instance from the analytics SDK. get resolves all four at
 * once, whereas AuthModel and Authorizer receive the platform service only lazily. create captures
 * providers for later use, and newInstance builds directly from supplied objects.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider;

import com.pelvimex.sync_up_analytics_sdk.Analytics;
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.pelvimex.sync_up_mobile_sdk.loginprovider.manager.PreferenceSettingsManager;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

public final class PlatformDataProvider_Factory implements Factory<PlatformDataProvider> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<IBuildConfigProvider> buildConfigProvider;

  /**
   * Supplies the PreferenceSettingsManager, whose own factory in this document needs only a
   * Context to build one.
   */
  private final Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider;

  private final Provider<Analytics> analyticsProvider;

  public PlatformDataProvider_Factory(
      Provider<OkHttpClient> clientProvider,
      Provider<IBuildConfigProvider> buildConfigProvider,
      Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider,
      Provider<Analytics> analyticsProvider) {
    this.clientProvider = clientProvider;
    this.buildConfigProvider = buildConfigProvider;
    this.preferenceSettingsManagerProvider = preferenceSettingsManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Providers are resolved in the order client, build config, preference settings, analytics. An
   * exception from any of them aborts construction, and nothing is returned.
   */
  @Override
  public PlatformDataProvider get() {
    return new PlatformDataProvider(
        clientProvider.get(),
        buildConfigProvider.get(),
        preferenceSettingsManagerProvider.get(),
        analyticsProvider.get());
  }

  public static PlatformDataProvider_Factory create(
      Provider<OkHttpClient> clientProvider,
      Provider<IBuildConfigProvider> buildConfigProvider,
      Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider,
      Provider<Analytics> analyticsProvider) {
    return new PlatformDataProvider_Factory(
        clientProvider, buildConfigProvider, preferenceSettingsManagerProvider, analyticsProvider);
  }

  public static PlatformDataProvider newInstance(
      OkHttpClient client,
      IBuildConfigProvider buildConfigProvider,
      PreferenceSettingsManager preferenceSettingsManager,
      Analytics analytics) {
    return new PlatformDataProvider(client, buildConfigProvider, preferenceSettingsManager, analytics);
  }
}
