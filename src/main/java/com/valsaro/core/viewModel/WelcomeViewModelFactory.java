/*
 * Produces KidsContactViewModel instances from three providers: the application, a ThingRepository
 * and a UserRepository. get() resolves all three on each call and passes them to newInstance(),
 * which holds the only call to the view model constructor. create() is a static equivalent of the
 * constructor.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.UserRepository;

import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WelcomeViewModelFactory implements Factory<KidsContactViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<ThingRepository> kidsRepositoryProvider;

  private final Provider<UserRepository> sessionStoreProvider;

  public WelcomeViewModelFactory(Provider<Application> applicationProvider,
      Provider<ThingRepository> kidsRepositoryProvider,
      Provider<UserRepository> sessionStoreProvider) {
    this.applicationProvider = applicationProvider;
    this.kidsRepositoryProvider = kidsRepositoryProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public KidsContactViewModel get() {
    // The ThingRepository provider is asked before the UserRepository provider. If either one
    // throws, no view model is built.
    return newInstance(applicationProvider.get(), kidsRepositoryProvider.get(), sessionStoreProvider.get());
  }

  public static WelcomeViewModelFactory create(Provider<Application> applicationProvider,
      Provider<ThingRepository> kidsRepositoryProvider,
      Provider<UserRepository> sessionStoreProvider) {
    return new WelcomeViewModelFactory(applicationProvider, kidsRepositoryProvider, sessionStoreProvider);
  }

  public static KidsContactViewModel newInstance(Application application,
      ThingRepository kidsRepository, UserRepository sessionStore) {
    return new KidsContactViewModel(application, kidsRepository, sessionStore);
  }
}
