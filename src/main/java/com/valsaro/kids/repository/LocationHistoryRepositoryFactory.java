/*
 * Builds a LocationHistoryRepository from a ServiceProvider. create() and the constructor store
 * the provider, and get() reads it and passes the value to newInstance, so every get() returns a
 * new repository.
 */
package com.valsaro.kids.repository;

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationHistoryRepositoryFactory implements Factory<LocationHistoryRepository> {
  private final Provider<ServiceProvider> provider;

  public LocationHistoryRepositoryFactory(final Provider<ServiceProvider> provider) {
    this.provider = provider;
  }

  public static LocationHistoryRepositoryFactory create(final Provider<ServiceProvider> provider) {
    return new LocationHistoryRepositoryFactory(provider);
  }

  /**
   * Lets code that already holds a ServiceProvider construct the repository directly.
   */
  public static LocationHistoryRepository newInstance(final ServiceProvider ServiceProvider) {
    return new LocationHistoryRepository(ServiceProvider);
  }

  @Override
  public LocationHistoryRepository get() {
    return newInstance(provider.get());
  }
}
