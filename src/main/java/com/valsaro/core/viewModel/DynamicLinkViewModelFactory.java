/*
 * The factory stores two providers when it is constructed or built through create(). It resolves
 * them only inside get(), and then passes them to newInstance(), which is the single place the
 * DynamicLinkViewModel constructor is called.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Produces a DynamicLinkViewModel from the application and a UserRepository.
 */
public final class DynamicLinkViewModelFactory implements Factory<DynamicLinkViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserRepository> sessionStoreProvider;

  public DynamicLinkViewModelFactory(Provider<Application> applicationProvider,
      Provider<UserRepository> sessionStoreProvider) {
    this.applicationProvider = applicationProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public DynamicLinkViewModel get() {
    // The application provider is asked before the UserRepository provider. If the first one
    // throws, the second is never asked.
    return newInstance(applicationProvider.get(), sessionStoreProvider.get());
  }

  public static DynamicLinkViewModelFactory create(Provider<Application> applicationProvider,
      Provider<UserRepository> sessionStoreProvider) {
    return new DynamicLinkViewModelFactory(applicationProvider, sessionStoreProvider);
  }

  public static DynamicLinkViewModel newInstance(Application application,
      UserRepository sessionStore) {
    return new DynamicLinkViewModel(application, sessionStore);
  }
}
