/*
 * Builds a RewardRepository from a ServiceProvider. get() reads the stored provider and hands its
 * value to newInstance, which calls the constructor.
 */
package com.valsaro.kids.repository;

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ServiceRepositoryHubFactory implements Factory<RewardRepository> {
  private final Provider<ServiceProvider> provider;

  public ServiceRepositoryHubFactory(final Provider<ServiceProvider> provider) {
    this.provider = provider;
  }

  public static ServiceRepositoryHubFactory create(final Provider<ServiceProvider> provider) {
    return new ServiceRepositoryHubFactory(provider);
  }

  public static RewardRepository newInstance(final ServiceProvider ServiceProvider) {
    return new RewardRepository(ServiceProvider);
  }

  @Override
  public RewardRepository get() {
    // No instance is kept between calls, so each get() returns a new RewardRepository.
    return newInstance(provider.get());
  }
}
