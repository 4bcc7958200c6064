/*
 * Produces Authorizer objects from the preference settings manager, the platform service and build
 * config. The platform service is passed as a Lazy, so constructing an Authorizer does not resolve
 * PlatformServiceProvider. The AuthModel factory uses the same lazy handoff and also takes an
 * Authorizer as one of its inputs.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.network;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.pelvimex.sync_up_mobile_sdk.loginprovider.manager.PreferenceSettingsManager;
import com.pelvimex.sync_up_mobile_sdk.platformprovider.PlatformServiceProvider;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class Authorizer_Factory implements Factory<Authorizer> {
  private final Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider;

  private final Provider<PlatformServiceProvider> apiCallsProvider;

  private final Provider<IBuildConfigProvider> buildConfigProvider;

  public Authorizer_Factory(
      Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider,
      Provider<PlatformServiceProvider> apiCallsProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    this.preferenceSettingsManagerProvider = preferenceSettingsManagerProvider;
    this.apiCallsProvider = apiCallsProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  /**
   * The settings manager and build config are resolved immediately. The platform service is looked
   * up once, on the Authorizer's first Lazy.get, and cached in a wrapper owned by this one
   * Authorizer.
   */
  @Override
  public Authorizer get() {
    return new Authorizer(
        preferenceSettingsManagerProvider.get(),
        DoubleCheck.lazy(apiCallsProvider),
        buildConfigProvider.get());
  }

  public static Authorizer_Factory create(
      Provider<PreferenceSettingsManager> preferenceSettingsManagerProvider,
      Provider<PlatformServiceProvider> apiCallsProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    return new Authorizer_Factory(
        preferenceSettingsManagerProvider, apiCallsProvider, buildConfigProvider);
  }

  public static Authorizer newInstance(
      PreferenceSettingsManager preferenceSettingsManager,
      Lazy<PlatformServiceProvider> apiCalls,
      IBuildConfigProvider buildConfigProvider) {
    return new Authorizer(preferenceSettingsManager, apiCalls, buildConfigProvider);
  }
}
