/*
 * Builds a LocationRepository from an AppComponent. get() reads the component provider and passes
 * it to newInstance, which calls the constructor, so the repository receives the whole component
 * rather than individual dependencies.
 */
package com.valsaro.kids.repository;

import app.di2.AppComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HubRepositoryFactory implements Factory<LocationRepository> {
  private final Provider<AppComponent> component;

  public HubRepositoryFactory(final Provider<AppComponent> component) {
    this.component = component;
  }

  public static HubRepositoryFactory create(final Provider<AppComponent> component) {
    return new HubRepositoryFactory(component);
  }

  public static LocationRepository newInstance(final AppComponent component) {
    return new LocationRepository(component);
  }

  @Override
  public LocationRepository get() {
    return newInstance(component.get());
  }
}
