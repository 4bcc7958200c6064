package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Produces a DialogViewModel from the application and a UserRepository, resolving both again each
 * time get() runs.
 */
public final class SettingsViewModelFactory2 implements Factory<DialogViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserRepository> sessionStoreProvider;

  public SettingsViewModelFactory2(Provider<Application> applicationProvider,
      Provider<UserRepository> sessionStoreProvider) {
    this.applicationProvider = applicationProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public DialogViewModel get() {
    return newInstance(applicationProvider.get(), sessionStoreProvider.get());
  }

  public static SettingsViewModelFactory2 create(Provider<Application> applicationProvider,
      Provider<UserRepository> sessionStoreProvider) {
    return new SettingsViewModelFactory2(applicationProvider, sessionStoreProvider);
  }

  /**
   * Builds the view model directly from already resolved dependencies, with no providers involved.
   */
  public static DialogViewModel newInstance(Application application, UserRepository sessionStore) {
    return new DialogViewModel(application, sessionStore);
  }
}
