/*
 * Builds SelectMembersViewModel instances for Dagger. Each get() resolves the application and
 * session providers and passes them to newInstance, which constructs a new view model every time.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectMembersViewModelFactory implements Factory<SelectMembersViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserRepository> sessionProvider;

  /**
   * Stores the two providers without checks; a null one fails in get().
   */
  public SelectMembersViewModelFactory(Provider<Application> applicationProvider,
      Provider<UserRepository> sessionProvider) {
    this.applicationProvider = applicationProvider;
    this.sessionProvider = sessionProvider;
  }

  public static SelectMembersViewModelFactory create(Provider<Application> applicationProvider,
      Provider<UserRepository> sessionProvider) {
    return new SelectMembersViewModelFactory(applicationProvider, sessionProvider);
  }

  public static SelectMembersViewModel newInstance(Application application,
      UserRepository session) {
    return new SelectMembersViewModel(application, session);
  }

  @Override
  public SelectMembersViewModel get() {
    // If applicationProvider throws, sessionProvider is never asked and no view model is created.
    return newInstance(applicationProvider.get(), sessionProvider.get());
  }
}
