/*
 * Builds CoreDataProvider instances from an OkHttp client and a build-config source. get draws
 * both from stored providers, while newInstance takes values the caller has already resolved.
 */
package com.pelvimex.sync_up_mobile_sdk.coreprovider;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

public final class CoreDataProvider_Factory implements Factory<CoreDataProvider> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<IBuildConfigProvider> buildConfigProvider;

  public CoreDataProvider_Factory(
      Provider<OkHttpClient> clientProvider, Provider<IBuildConfigProvider> buildConfigProvider) {
    this.clientProvider = clientProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  /**
   * Resolves both providers on every call and passes them to a new CoreDataProvider. Whether the
   * client and config are shared across calls depends on how those providers are scoped.
   */
  @Override
  public CoreDataProvider get() {
    return new CoreDataProvider(clientProvider.get(), buildConfigProvider.get());
  }

  public static CoreDataProvider_Factory create(
      Provider<OkHttpClient> clientProvider, Provider<IBuildConfigProvider> buildConfigProvider) {
    return new CoreDataProvider_Factory(clientProvider, buildConfigProvider);
  }

  public static CoreDataProvider newInstance(OkHttpClient client, IBuildConfigProvider buildConfigProvider) {
    return new CoreDataProvider(client, buildConfigProvider);
  }
}
