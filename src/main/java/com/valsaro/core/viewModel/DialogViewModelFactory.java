/*
 * Builds DialogViewModel instances from an application provider and a UserRepository provider.
 * get() resolves both on every call and delegates to newInstance(), which can also be called
 * directly with resolved values.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DialogViewModelFactory implements Factory<DialogViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserRepository> sessionStoreProvider;

  public DialogViewModelFactory(Provider<Application> applicationProvider,
      Provider<UserRepository> sessionStoreProvider) {
    this.applicationProvider = applicationProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public DialogViewModel get() {
    // No instance is reused, so each call returns a new DialogViewModel.
    return newInstance(applicationProvider.get(), sessionStoreProvider.get());
  }

  public static DialogViewModelFactory create(Provider<Application> applicationProvider,
      Provider<UserRepository> sessionStoreProvider) {
    return new DialogViewModelFactory(applicationProvider, sessionStoreProvider);
  }

  public static DialogViewModel newInstance(Application application, UserRepository sessionStore) {
    return new DialogViewModel(application, sessionStore);
  }
}
