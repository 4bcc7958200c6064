/*
 * Builds OnboardingStepViewModel instances for Dagger. The constructor keeps three providers, and
 * each get() resolves them and passes the values to newInstance, which constructs a new view
 * model.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.UserRepository;

import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies OnboardingStepViewModel from an Application, a UserRepository and a ThingRepository. It
 * has the same inputs as the KidsNotificationFilterViewModel factory.
 */
public final class AppSessionRepositoryViewModelFactory implements Factory<OnboardingStepViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserRepository> sessionProvider;

  /**
   * Typed to ThingRepository; its value is the third constructor argument.
   */
  private final Provider<ThingRepository> repositoryProvider;

  /**
   * Stores the providers only; nothing is resolved until get().
   */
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
   * Builds without providers. Parameter order follows the OnboardingStepViewModel constructor.
   */
  public static OnboardingStepViewModel newInstance(Application application, UserRepository session,
      ThingRepository repository) {
    return new OnboardingStepViewModel(application, session, repository);
  }

  @Override
  public OnboardingStepViewModel get() {
    // Each call asks all three providers again, so a provider that returns new objects gives each
    // view model its own session and repository.
    return newInstance(applicationProvider.get(), sessionProvider.get(), repositoryProvider.get());
  }
}
