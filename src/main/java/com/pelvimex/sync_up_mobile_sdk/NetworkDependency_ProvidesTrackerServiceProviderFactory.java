/*
 * Produces a TrackerServiceProvider from an OkHttpClient, an IBuildConfigProvider, a
 * PreferenceSettingsManager and Analytics, in that order. get resolves every provider on each call
 * and passes the values to NetworkDependency.INSTANCE.providesTrackerServiceProvider. It takes the
 * same inputs as the platform factory, so the two differ only in the module method they call.
 */
package com.pelvimex.sync_up_mobile_sdk;

import com.pelvimex.sync_up_analytics_sdk.Analytics;
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.pelvimex.sync_up_mobile_sdk.loginprovider.manager.PreferenceSettingsManager;
import com.pelvimex.sync_up_mobile_sdk.trackerprovider.TrackerServiceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

public final class NetworkDependency_ProvidesTrackerServiceProviderFactory implements Factory<TrackerServiceProvider> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<IBuildConfigProvider> buildConfigProvider;

  /**
   * The same PreferenceSettingsManager binding feeds both the tracker and the platform service
   * providers.
   */
  private final Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider;

  private final Provider<Analytics> analyticsProvider;

  public NetworkDependency_ProvidesTrackerServiceProviderFactory(Provider<OkHttpClient> clientProvider,
                                                                 Provider<IBuildConfigProvider> buildConfigProvider,
                                                                 Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider,
                                                                 Provider<Analytics> analyticsProvider) {
    this.clientProvider = clientProvider;
    this.buildConfigProvider = buildConfigProvider;
    this.preferenceSettingsManagerProvider = preferenceSettingsManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static NetworkDependency_ProvidesTrackerServiceProviderFactory create(
      Provider<OkHttpClient> clientProvider, Provider<IBuildConfigProvider> buildConfigProvider,
      Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider,
      Provider<Analytics> analyticsProvider) {
    return new NetworkDependency_ProvidesTrackerServiceProviderFactory(clientProvider, buildConfigProvider, preferenceSettingsManagerProvider, analyticsProvider);
  }

  public static TrackerServiceProvider providesTrackerServiceProvider(OkHttpClient client,
      IBuildConfigProvider buildConfig,
      PreferenceSettingsManager preferenceSettingsManager, Analytics analytics) {
    // Delegates to the module with the four resolved values; checkNotNullFromProvides throws when
    // the module yields null.
    return Preconditions.checkNotNullFromProvides(NetworkDependency.INSTANCE.providesTrackerServiceProvider(client, buildConfig, preferenceSettingsManager, analytics));
  }

  @Override
  public TrackerServiceProvider get() {
    // Providers are read in the declared field order, so the client is resolved before the build
    // config, preferences and analytics.
    return providesTrackerServiceProvider(clientProvider.get(), buildConfigProvider.get(), preferenceSettingsManagerProvider.get(), analyticsProvider.get());
  }
}
