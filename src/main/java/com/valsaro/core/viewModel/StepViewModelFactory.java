/*
 * Builds StepViewModel instances for Dagger. get() resolves the application and session providers
 * on each call and forwards them through newInstance to the constructor, returning a new view
 * model.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StepViewModelFactory implements Factory<StepViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserRepository> sessionProvider;

  /**
   * Only stores the providers; resolution is deferred to get().
   */
  public StepViewModelFactory(Provider<Application> applicationProvider,
      Provider<UserRepository> sessionProvider) {
    this.applicationProvider = applicationProvider;
    this.sessionProvider = sessionProvider;
  }

  public static StepViewModelFactory create(Provider<Application> applicationProvider,
      Provider<UserRepository> sessionProvider) {
    return new StepViewModelFactory(applicationProvider, sessionProvider);
  }

  public static StepViewModel newInstance(Application application, UserRepository session) {
    return new StepViewModel(application, session);
  }

  @Override
  public StepViewModel get() {
    // Providers are called left to right, application first.
    return newInstance(applicationProvider.get(), sessionProvider.get());
  }
}
