package com.valsaro.kids.viewModel;

import android.app.Application;

import app.di4.UserRepository;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import tq.a_2;

/**
 * Builds an OnboardingViewModel. Unlike the other factories in this package, the Application comes
 * last in the constructor, create and newInstance.
 */
public final class RepositoryServiceViewModelFactory implements Factory<OnboardingViewModel> {
  private final a_2<Application> applicationProvider;

  private final a_2<ThingRepository> firstProvider;

  private final a_2<UserRepository> secondProvider;

  public RepositoryServiceViewModelFactory(a_2<ThingRepository> firstProvider,
      a_2<UserRepository> secondProvider, a_2<Application> applicationProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.applicationProvider = applicationProvider;
  }

  public static RepositoryServiceViewModelFactory create(
      a_2<ThingRepository> firstProvider,
      a_2<UserRepository> secondProvider,
      a_2<Application> applicationProvider) {
    return new RepositoryServiceViewModelFactory(firstProvider, secondProvider, applicationProvider);
  }

  public static OnboardingViewModel newInstance(ThingRepository first, UserRepository second,
      Application application) {
    return new OnboardingViewModel(first, second, application);
  }

  @Override
  public OnboardingViewModel get() {
    // Argument order follows the OnboardingViewModel constructor: ThingRepository, UserRepository,
    // then Application. Each call returns a new instance.
    return newInstance(firstProvider.get(), secondProvider.get(), applicationProvider.get());
  }
}
