/*
 * Builds a CommunicationLogRepository from a ServiceProvider. The constructor or create() stores
 * the provider, and get() reads it and passes the value to newInstance, which calls the
 * constructor.
 */
package com.valsaro.kids.repository;

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceAccountRepositoryFactory implements Factory<CommunicationLogRepository> {
  private final Provider<ServiceProvider> provider;

  public ServiceAccountRepositoryFactory(final Provider<ServiceProvider> provider) {
    this.provider = provider;
  }

  public static ServiceAccountRepositoryFactory create(final Provider<ServiceProvider> provider) {
    return new ServiceAccountRepositoryFactory(provider);
  }

  public static CommunicationLogRepository newInstance(final ServiceProvider ServiceProvider) {
    return new CommunicationLogRepository(ServiceProvider);
  }

  @Override
  public CommunicationLogRepository get() {
    // No instance is cached here, so each call returns a new repository.
    return newInstance(provider.get());
  }
}
