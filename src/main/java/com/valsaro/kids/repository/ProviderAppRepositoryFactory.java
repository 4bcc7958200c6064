/*
 * Builds a GeofenceRepository from a ServiceProvider and the Application. The constructor or
 * create() stores both providers. get() reads them, ServiceProvider first, and hands the values to
 * newInstance, which calls the constructor, so each get() yields a new repository.
 */
package com.valsaro.kids.repository;

import android.app.Application;

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProviderAppRepositoryFactory implements Factory<GeofenceRepository> {
  private final Provider<ServiceProvider> provider;

  private final Provider<Application> application;

  public ProviderAppRepositoryFactory(
      final Provider<ServiceProvider> provider, final Provider<Application> application) {
    this.provider = provider;
    this.application = application;
  }

  public static ProviderAppRepositoryFactory create(
      final Provider<ServiceProvider> provider, final Provider<Application> application) {
    return new ProviderAppRepositoryFactory(provider, application);
  }

  /**
   * Usable without providers when both values are already at hand.
   */
  public static GeofenceRepository newInstance(
      final ServiceProvider ServiceProvider, final Application application) {
    return new GeofenceRepository(ServiceProvider, application);
  }

  @Override
  public GeofenceRepository get() {
    return newInstance(provider.get(), application.get());
  }
}
