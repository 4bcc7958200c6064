/*
 * Produces a CoreServiceProvider from an OkHttpClient and an IBuildConfigProvider by passing both
 * to NetworkDependency.INSTANCE.providesCoreServiceProvider. get resolves both providers on every
 * call.
 */
package com.pelvimex.sync_up_mobile_sdk;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.pelvimex.sync_up_mobile_sdk.coreprovider.CoreServiceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

public final class NetworkDependency_ProvidesCoreServiceProviderFactory implements Factory<CoreServiceProvider> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<IBuildConfigProvider> buildConfigProvider;

  public NetworkDependency_ProvidesCoreServiceProviderFactory(Provider<OkHttpClient> clientProvider,
                                                              Provider<IBuildConfigProvider> buildConfigProvider) {
    this.clientProvider = clientProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  public static NetworkDependency_ProvidesCoreServiceProviderFactory create(
      Provider<OkHttpClient> clientProvider, Provider<IBuildConfigProvider> buildConfigProvider) {
    return new NetworkDependency_ProvidesCoreServiceProviderFactory(clientProvider, buildConfigProvider);
  }

  public static CoreServiceProvider providesCoreServiceProvider(OkHttpClient client,
      IBuildConfigProvider buildConfig) {
    // A null result from the module is turned into an exception here rather than being returned to
    // the graph.
    return Preconditions.checkNotNullFromProvides(NetworkDependency.INSTANCE.providesCoreServiceProvider(client, buildConfig));
  }

  @Override
  public CoreServiceProvider get() {
    // The client provider is read first, then the build config, before the module call.
    return providesCoreServiceProvider(clientProvider.get(), buildConfigProvider.get());
  }
}
