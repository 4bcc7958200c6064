package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Produces a DynamicLinkViewModel, not a type named after the class, from the application and a
 * UserRepository.
 */
public final class NotificationViewModelFactory2 implements Factory<DynamicLinkViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserRepository> sessionStoreProvider;

  public NotificationViewModelFactory2(Provider<Application> applicationProvider,
      Provider<UserRepository> sessionStoreProvider) {
    this.applicationProvider = applicationProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public DynamicLinkViewModel get() {
    // Both providers are resolved afresh on each call, application first.
    return newInstance(applicationProvider.get(), sessionStoreProvider.get());
  }

  public static NotificationViewModelFactory2 create(Provider<Application> applicationProvider,
      Provider<UserRepository> sessionStoreProvider) {
    return new NotificationViewModelFactory2(applicationProvider, sessionStoreProvider);
  }

  public static DynamicLinkViewModel newInstance(Application application,
      UserRepository sessionStore) {
    return new DynamicLinkViewModel(application, sessionStore);
  }
}
