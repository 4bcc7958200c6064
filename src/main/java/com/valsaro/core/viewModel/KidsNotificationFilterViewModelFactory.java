/*
 * Builds KidsNotificationFilterViewModel instances for Dagger from an Application, a
 * UserRepository and a ThingRepository. Each get() resolves the three providers in that order and
 * hands them to newInstance, which constructs a new view model.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.UserRepository;

import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KidsNotificationFilterViewModelFactory implements Factory<KidsNotificationFilterViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserRepository> sessionProvider;

  /**
   * Typed to ThingRepository; its value becomes the third constructor argument.
   */
  private final Provider<ThingRepository> repositoryProvider;

  public KidsNotificationFilterViewModelFactory(Provider<Application> applicationProvider,
      Provider<UserRepository> sessionProvider, Provider<ThingRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.sessionProvider = sessionProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static KidsNotificationFilterViewModelFactory create(
      Provider<Application> applicationProvider, Provider<UserRepository> sessionProvider,
      Provider<ThingRepository> repositoryProvider) {
    return new KidsNotificationFilterViewModelFactory(applicationProvider, sessionProvider, repositoryProvider);
  }

  /**
   * The order must track the KidsNotificationFilterViewModel constructor.
   */
  public static KidsNotificationFilterViewModel newInstance(Application application,
      UserRepository session, ThingRepository repository) {
    return new KidsNotificationFilterViewModel(application, session, repository);
  }

  @Override
  public KidsNotificationFilterViewModel get() {
    // Every call asks all three providers again, left to right.
    return newInstance(applicationProvider.get(), sessionProvider.get(), repositoryProvider.get());
  }
}
