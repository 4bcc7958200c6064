/*
 * Supplies OnboardingViewModel objects from three providers, but unlike the sibling factories,
 * which take the Application first, this one puts it last: ThingRepository, then UserRepository,
 * then Application. That order holds in the constructor, create, newInstance and the view model
 * constructor alike. Each get call reads the three providers in that order and builds a new view
 * model.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import app.di4.UserRepository;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OnboardingViewModelFactory implements Factory<OnboardingViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<ThingRepository> firstProvider;

  private final Provider<UserRepository> secondProvider;

  /**
   * The order of the field declarations differs from the parameter order; only the parameter order
   * matters to callers.
   */
  public OnboardingViewModelFactory(Provider<ThingRepository> firstProvider,
      Provider<UserRepository> secondProvider, Provider<Application> applicationProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.applicationProvider = applicationProvider;
  }

  public static OnboardingViewModelFactory create(
      Provider<ThingRepository> firstProvider,
      Provider<UserRepository> secondProvider,
      Provider<Application> applicationProvider) {
    return new OnboardingViewModelFactory(firstProvider, secondProvider, applicationProvider);
  }

  public static OnboardingViewModel newInstance(ThingRepository thingRepository, UserRepository userRepository,
      Application application) {
    return new OnboardingViewModel(thingRepository, userRepository, application);
  }

  @Override
  public OnboardingViewModel get() {
    return newInstance(firstProvider.get(), secondProvider.get(), applicationProvider.get());
  }
}
