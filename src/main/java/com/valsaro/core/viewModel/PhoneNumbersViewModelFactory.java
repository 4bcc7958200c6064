/*
 * Builds PhoneNumbersViewModel instances for Dagger. get() resolves the application and session
 * providers on each call and passes them to newInstance, which constructs a new view model.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhoneNumbersViewModelFactory implements Factory<PhoneNumbersViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserRepository> sessionProvider;

  /**
   * The constructor only stores the two providers. A null provider is noticed when get() runs.
   */
  public PhoneNumbersViewModelFactory(Provider<Application> applicationProvider,
      Provider<UserRepository> sessionProvider) {
    this.applicationProvider = applicationProvider;
    this.sessionProvider = sessionProvider;
  }

  public static PhoneNumbersViewModelFactory create(Provider<Application> applicationProvider,
      Provider<UserRepository> sessionProvider) {
    return new PhoneNumbersViewModelFactory(applicationProvider, sessionProvider);
  }

  public static PhoneNumbersViewModel newInstance(Application application,
      UserRepository session) {
    return new PhoneNumbersViewModel(application, session);
  }

  @Override
  public PhoneNumbersViewModel get() {
    // If applicationProvider throws, sessionProvider is never called and nothing is built.
    return newInstance(applicationProvider.get(), sessionProvider.get());
  }
}
