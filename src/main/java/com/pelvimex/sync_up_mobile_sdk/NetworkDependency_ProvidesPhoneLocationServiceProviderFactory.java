/*
 * Produces a PhoneLocationServiceProvider from the shared inputs OkHttpClient and
 * IBuildConfigProvider. get resolves both on each call and passes them to
 * NetworkDependency.INSTANCE.providesPhoneLocationServiceProvider. It has the same shape as the
 * core service factory and differs only in the module method it calls.
 */
package com.pelvimex.sync_up_mobile_sdk;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.pelvimex.sync_up_mobile_sdk.phonelocationprovider.PhoneLocationServiceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

public final class NetworkDependency_ProvidesPhoneLocationServiceProviderFactory implements Factory<PhoneLocationServiceProvider> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<IBuildConfigProvider> buildConfigProvider;

  public NetworkDependency_ProvidesPhoneLocationServiceProviderFactory(
      Provider<OkHttpClient> clientProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    this.clientProvider = clientProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  public static NetworkDependency_ProvidesPhoneLocationServiceProviderFactory create(
      Provider<OkHttpClient> clientProvider, Provider<IBuildConfigProvider> buildConfigProvider) {
    return new NetworkDependency_ProvidesPhoneLocationServiceProviderFactory(clientProvider, buildConfigProvider);
  }

  public static PhoneLocationServiceProvider providesPhoneLocationServiceProvider(OkHttpClient client,
      IBuildConfigProvider buildConfig) {
    // Throws if the module method returns null, so callers of this static method never receive
    // null.
    return Preconditions.checkNotNullFromProvides(NetworkDependency.INSTANCE.providesPhoneLocationServiceProvider(client, buildConfig));
  }

  @Override
  public PhoneLocationServiceProvider get() {
    // Each call resolves the client provider and may rebuild the client, unless that provider
    // caches it.
    return providesPhoneLocationServiceProvider(clientProvider.get(), buildConfigProvider.get());
  }
}
