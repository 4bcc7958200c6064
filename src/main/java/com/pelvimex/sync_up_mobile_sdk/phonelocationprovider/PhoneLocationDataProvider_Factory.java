/*
 * Builds PhoneLocationDataProvider from an OkHttp client and a build-config source. get resolves
 * both providers per call, while newInstance accepts values the caller already holds.
 */
package com.pelvimex.sync_up_mobile_sdk.phonelocationprovider;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;

import dagger.internal.Factory;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

public final class PhoneLocationDataProvider_Factory implements Factory<PhoneLocationDataProvider> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<IBuildConfigProvider> buildConfigProvider;

  public PhoneLocationDataProvider_Factory(
      Provider<OkHttpClient> clientProvider, Provider<IBuildConfigProvider> buildConfigProvider) {
    this.clientProvider = clientProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  @Override
  public PhoneLocationDataProvider get() {
    // The client is fetched before the build config, matching the constructor's parameter order. A
    // new PhoneLocationDataProvider is returned every time, even if the providers hand back shared
    // instances.
    return new PhoneLocationDataProvider(clientProvider.get(), buildConfigProvider.get());
  }

  public static PhoneLocationDataProvider_Factory create(
      Provider<OkHttpClient> clientProvider, Provider<IBuildConfigProvider> buildConfigProvider) {
    return new PhoneLocationDataProvider_Factory(clientProvider, buildConfigProvider);
  }

  public static PhoneLocationDataProvider newInstance(
      OkHttpClient client, IBuildConfigProvider buildConfigProvider) {
    return new PhoneLocationDataProvider(client, buildConfigProvider);
  }
}
