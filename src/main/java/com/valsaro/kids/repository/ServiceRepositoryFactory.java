/*
 * Builds a SilentScheduleRepository from a ServiceProvider. create() only wraps the provider, and
 * each get() reads it and passes the value through newInstance to the constructor.
 */
package com.valsaro.kids.repository;

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceRepositoryFactory implements Factory<SilentScheduleRepository> {
  private final Provider<ServiceProvider> provider;

  public ServiceRepositoryFactory(final Provider<ServiceProvider> provider) {
    this.provider = provider;
  }

  public static ServiceRepositoryFactory create(final Provider<ServiceProvider> provider) {
    return new ServiceRepositoryFactory(provider);
  }

  /**
   * Callers holding a ServiceProvider can build the repository here without a provider.
   */
  public static SilentScheduleRepository newInstance(final ServiceProvider ServiceProvider) {
    return new SilentScheduleRepository(ServiceProvider);
  }

  @Override
  public SilentScheduleRepository get() {
    return newInstance(provider.get());
  }
}
