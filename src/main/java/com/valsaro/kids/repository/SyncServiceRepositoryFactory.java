/*
 * Builds an AlarmRepository from a ServiceProvider. get() reads the stored provider and passes the
 * value to newInstance, which calls the AlarmRepository constructor.
 */
package com.valsaro.kids.repository;

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncServiceRepositoryFactory implements Factory<AlarmRepository> {
  private final Provider<ServiceProvider> provider;

  public SyncServiceRepositoryFactory(final Provider<ServiceProvider> provider) {
    this.provider = provider;
  }

  public static SyncServiceRepositoryFactory create(final Provider<ServiceProvider> provider) {
    return new SyncServiceRepositoryFactory(provider);
  }

  public static AlarmRepository newInstance(final ServiceProvider ServiceProvider) {
    return new AlarmRepository(ServiceProvider);
  }

  @Override
  public AlarmRepository get() {
    // Nothing is cached, so each call yields another AlarmRepository.
    return newInstance(provider.get());
  }
}
