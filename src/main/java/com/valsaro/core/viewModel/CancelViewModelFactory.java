/*
 * Builds CancelViewModel instances for Dagger. Each get() resolves the application and session
 * providers and passes them through newInstance to the constructor, returning a new view model
 * every time.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CancelViewModelFactory implements Factory<CancelViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserRepository> sessionProvider;

  /**
   * Stores references only; resolution waits for get().
   */
  public CancelViewModelFactory(Provider<Application> applicationProvider,
      Provider<UserRepository> sessionProvider) {
    this.applicationProvider = applicationProvider;
    this.sessionProvider = sessionProvider;
  }

  public static CancelViewModelFactory create(Provider<Application> applicationProvider,
      Provider<UserRepository> sessionProvider) {
    return new CancelViewModelFactory(applicationProvider, sessionProvider);
  }

  public static CancelViewModel newInstance(Application application, UserRepository session) {
    return new CancelViewModel(application, session);
  }

  @Override
  public CancelViewModel get() {
    // Called left to right, so a failing applicationProvider stops sessionProvider from being
    // asked.
    return newInstance(applicationProvider.get(), sessionProvider.get());
  }
}
