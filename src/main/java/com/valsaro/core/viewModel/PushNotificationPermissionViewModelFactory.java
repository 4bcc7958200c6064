package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies PushNotificationPermissionViewModel from an Application and a UserRepository. The constructor only
 * stores the providers.
 */
public final class PushNotificationPermissionViewModelFactory implements Factory<PushNotificationPermissionViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserRepository> sessionProvider;

  public PushNotificationPermissionViewModelFactory(Provider<Application> applicationProvider,
      Provider<UserRepository> sessionProvider) {
    this.applicationProvider = applicationProvider;
    this.sessionProvider = sessionProvider;
  }

  public static PushNotificationPermissionViewModelFactory create(Provider<Application> applicationProvider,
      Provider<UserRepository> sessionProvider) {
    return new PushNotificationPermissionViewModelFactory(applicationProvider, sessionProvider);
  }

  public static PushNotificationPermissionViewModel newInstance(Application application, UserRepository session) {
    return new PushNotificationPermissionViewModel(application, session);
  }

  /**
   * Both providers are consulted on every call, and every call returns a new PushNotificationPermissionViewModel.
   */
  @Override
  public PushNotificationPermissionViewModel get() {
    return newInstance(applicationProvider.get(), sessionProvider.get());
  }
}
