/*
 * Builds SubscriptionViewModel instances for Dagger. Each get() resolves the application and
 * session providers and passes them to newInstance, which constructs a new view model every call.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SubscriptionViewModelFactory implements Factory<SubscriptionViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserRepository> sessionProvider;

  /**
   * Stores the two providers only; a null one surfaces when get() runs.
   */
  public SubscriptionViewModelFactory(Provider<Application> applicationProvider,
      Provider<UserRepository> sessionProvider) {
    this.applicationProvider = applicationProvider;
    this.sessionProvider = sessionProvider;
  }

  public static SubscriptionViewModelFactory create(Provider<Application> applicationProvider,
      Provider<UserRepository> sessionProvider) {
    return new SubscriptionViewModelFactory(applicationProvider, sessionProvider);
  }

  public static SubscriptionViewModel newInstance(Application application, UserRepository session) {
    return new SubscriptionViewModel(application, session);
  }

  @Override
  public SubscriptionViewModel get() {
    // If applicationProvider throws, sessionProvider is not asked and nothing is constructed.
    return newInstance(applicationProvider.get(), sessionProvider.get());
  }
}
