/*
 * Builds a KidRepository from a ServiceProvider and the Application. get() asks both providers in
 * that order and passes the values to newInstance, which calls the constructor. create() and the
 * constructor only store the two providers, so nothing is built until get() runs.
 */
package com.valsaro.kids.repository;

import android.app.Application;

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationServiceRepositoryFactory implements Factory<KidRepository> {
  private final Provider<ServiceProvider> provider;

  private final Provider<Application> application;

  public ApplicationServiceRepositoryFactory(
      final Provider<ServiceProvider> provider, final Provider<Application> application) {
    this.provider = provider;
    this.application = application;
  }

  public static ApplicationServiceRepositoryFactory create(
      final Provider<ServiceProvider> provider, final Provider<Application> application) {
    return new ApplicationServiceRepositoryFactory(provider, application);
  }

  public static KidRepository newInstance(
      final ServiceProvider ServiceProvider, final Application application) {
    return new KidRepository(ServiceProvider, application);
  }

  @Override
  public KidRepository get() {
    // Each call gets fresh values from both providers and returns a new KidRepository.
    return newInstance(provider.get(), application.get());
  }
}
