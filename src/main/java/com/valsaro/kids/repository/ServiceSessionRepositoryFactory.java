/*
 * Builds a PresetMessageRepository from a ServiceProvider. The constructor or create() stores the
 * provider, and get() reads it and passes the value to newInstance, which calls the constructor,
 * so no repository exists before get() runs.
 */
package com.valsaro.kids.repository;

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceSessionRepositoryFactory implements Factory<PresetMessageRepository> {
  private final Provider<ServiceProvider> provider;

  public ServiceSessionRepositoryFactory(final Provider<ServiceProvider> provider) {
    this.provider = provider;
  }

  public static ServiceSessionRepositoryFactory create(final Provider<ServiceProvider> provider) {
    return new ServiceSessionRepositoryFactory(provider);
  }

  public static PresetMessageRepository newInstance(final ServiceProvider ServiceProvider) {
    return new PresetMessageRepository(ServiceProvider);
  }

  @Override
  public PresetMessageRepository get() {
    // Returns a new repository on each call.
    return newInstance(provider.get());
  }
}
