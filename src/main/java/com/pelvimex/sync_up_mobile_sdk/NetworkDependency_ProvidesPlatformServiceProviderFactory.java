/*
 * Produces a PlatformServiceProvider from four inputs: an OkHttpClient, an IBuildConfigProvider, a
 * PreferenceSettingsManager and Analytics. get resolves all four providers on every call and hands
 * them to NetworkDependency.INSTANCE.providesPlatformServiceProvider. The static create and the
 * constructor accept the providers in that same order.
 */
package com.pelvimex.sync_up_mobile_sdk;

import com.pelvimex.sync_up_analytics_sdk.Analytics;
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.pelvimex.sync_up_mobile_sdk.loginprovider.manager.PreferenceSettingsManager;
import com.pelvimex.sync_up_mobile_sdk.platformprovider.PlatformServiceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

public final class NetworkDependency_ProvidesPlatformServiceProviderFactory implements Factory<PlatformServiceProvider> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<IBuildConfigProvider> buildConfigProvider;

  /**
   * Alongside the network inputs, this factory also takes a PreferenceSettingsManager, which the
   * login factory does not.
   */
  private final Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider;

  private final Provider<Analytics> analyticsProvider;

  public NetworkDependency_ProvidesPlatformServiceProviderFactory(Provider<OkHttpClient> clientProvider,
                                                                  Provider<IBuildConfigProvider> buildConfigProvider,
                                                                  Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider,
                                                                  Provider<Analytics> analyticsProvider) {
    this.clientProvider = clientProvider;
    this.buildConfigProvider = buildConfigProvider;
    this.preferenceSettingsManagerProvider = preferenceSettingsManagerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static NetworkDependency_ProvidesPlatformServiceProviderFactory create(
      Provider<OkHttpClient> clientProvider, Provider<IBuildConfigProvider> buildConfigProvider,
      Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider,
      Provider<Analytics> analyticsProvider) {
    return new NetworkDependency_ProvidesPlatformServiceProviderFactory(clientProvider, buildConfigProvider, preferenceSettingsManagerProvider, analyticsProvider);
  }

  public static PlatformServiceProvider providesPlatformServiceProvider(OkHttpClient client,
      IBuildConfigProvider buildConfig,
      PreferenceSettingsManager preferenceSettingsManager, Analytics analytics) {
    // The argument order must match the module method's parameters: client, build config,
    // preference manager, then analytics. A null return throws instead of being handed out.
    return Preconditions.checkNotNullFromProvides(NetworkDependency.INSTANCE.providesPlatformServiceProvider(client, buildConfig, preferenceSettingsManager, analytics));
  }

  @Override
  public PlatformServiceProvider get() {
    // All four providers are resolved on each call, so the OkHttpClient path, including its own
    // six providers, runs again unless something upstream caches it.
    return providesPlatformServiceProvider(clientProvider.get(), buildConfigProvider.get(), preferenceSettingsManagerProvider.get(), analyticsProvider.get());
  }
}
