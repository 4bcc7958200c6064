/*
 * Builds a TaskRepository from a ServiceProvider. get() reads the stored provider and passes the
 * value to newInstance, which calls the TaskRepository constructor.
 */
package com.valsaro.kids.repository;

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceDeviceRepositoryFactory implements Factory<TaskRepository> {
  private final Provider<ServiceProvider> provider;

  public ServiceDeviceRepositoryFactory(final Provider<ServiceProvider> provider) {
    this.provider = provider;
  }

  public static ServiceDeviceRepositoryFactory create(final Provider<ServiceProvider> provider) {
    return new ServiceDeviceRepositoryFactory(provider);
  }

  public static TaskRepository newInstance(final ServiceProvider ServiceProvider) {
    return new TaskRepository(ServiceProvider);
  }

  @Override
  public TaskRepository get() {
    // Nothing is cached here, so every call constructs another TaskRepository.
    return newInstance(provider.get());
  }
}
