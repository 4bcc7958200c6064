/*
 * Builds SessionErrorViewModel instances for Dagger. get() resolves the application and session
 * providers and passes both to newInstance, which constructs a new view model on every call.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppSessionViewModelFactory implements Factory<SessionErrorViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserRepository> sessionProvider;

  /**
   * Only stores the two providers; a null one fails later, in get().
   */
  public AppSessionViewModelFactory(Provider<Application> applicationProvider,
      Provider<UserRepository> sessionProvider) {
    this.applicationProvider = applicationProvider;
    this.sessionProvider = sessionProvider;
  }

  public static AppSessionViewModelFactory create(Provider<Application> applicationProvider,
      Provider<UserRepository> sessionProvider) {
    return new AppSessionViewModelFactory(applicationProvider, sessionProvider);
  }

  public static SessionErrorViewModel newInstance(Application application, UserRepository session) {
    return new SessionErrorViewModel(application, session);
  }

  @Override
  public SessionErrorViewModel get() {
    // If applicationProvider throws, sessionProvider is never asked.
    return newInstance(applicationProvider.get(), sessionProvider.get());
  }
}
