/*
 * Builds a TutorialRepository from the Application. get() reads the application provider and hands
 * the result to newInstance, which calls the constructor; create() only wraps a provider and
 * builds nothing yet.
 */
package com.valsaro.kids.repository;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplicationRepositoryFactory implements Factory<TutorialRepository> {
  private final Provider<Application> application;

  public ApplicationRepositoryFactory(final Provider<Application> application) {
    this.application = application;
  }

  public static ApplicationRepositoryFactory create(final Provider<Application> application) {
    return new ApplicationRepositoryFactory(application);
  }

  public static TutorialRepository newInstance(final Application application) {
    return new TutorialRepository(application);
  }

  @Override
  public TutorialRepository get() {
    // Asks the provider on every call, so whether instances are shared is decided by the binding,
    // not here.
    return newInstance(application.get());
  }
}
