package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.UserRepository;

import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies OnboardingViewModel2 from an Application, a UserRepository and a ThingRepository. It
 * has the same inputs as the KidsNotificationFilterViewModel factory.
 */
public final class AppSessionRepositoryViewModelFactory implements Factory<OnboardingViewModel2> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserRepository> sessionProvider;

  private final Provider<ThingRepository> repositoryProvider;

  public AppSessionRepositoryViewModelFactory(Provider<Application> applicationProvider,
      Provider<UserRepository> sessionProvider, Provider<ThingRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.sessionProvider = sessionProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static AppSessionRepositoryViewModelFactory create(
      Provider<Application> applicationProvider, Provider<UserRepository> sessionProvider,
      Provider<ThingRepository> repositoryProvider) {
    return new AppSessionRepositoryViewModelFactory(applicationProvider, sessionProvider, repositoryProvider);
  }

  /**
   * Builds without providers. Parameter order follows the OnboardingViewModel2 constructor.
   */
  public static OnboardingViewModel2 newInstance(Application application, UserRepository session,
      ThingRepository repository) {
    return new OnboardingViewModel2(application, session, repository);
  }

  /**
   * Each call resolves all three providers and returns a new instance.
   */
  @Override
  public OnboardingViewModel2 get() {
    return newInstance(applicationProvider.get(), sessionProvider.get(), repositoryProvider.get());
  }
}
