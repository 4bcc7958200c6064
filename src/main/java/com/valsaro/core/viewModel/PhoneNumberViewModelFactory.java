/*
 * Produces ResultViewModel instances from an application provider and a UserRepository provider.
 * get() resolves both on every call and forwards them to newInstance(), which calls the view model
 * constructor.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhoneNumberViewModelFactory implements Factory<ResultViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserRepository> sessionStoreProvider;

  public PhoneNumberViewModelFactory(Provider<Application> applicationProvider,
      Provider<UserRepository> sessionStoreProvider) {
    this.applicationProvider = applicationProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public ResultViewModel get() {
    // The application provider is asked first. If it throws, the UserRepository provider is never
    // asked and nothing is returned.
    return newInstance(applicationProvider.get(), sessionStoreProvider.get());
  }

  public static PhoneNumberViewModelFactory create(Provider<Application> applicationProvider,
      Provider<UserRepository> sessionStoreProvider) {
    return new PhoneNumberViewModelFactory(applicationProvider, sessionStoreProvider);
  }

  public static ResultViewModel newInstance(Application application, UserRepository sessionStore) {
    return new ResultViewModel(application, sessionStore);
  }
}
