package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.FamilyGroupRepository;
import app.di4.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies ThingTripsViewModel, and useCaseProvider yields a FamilyGroupRepository. The
 * PlacesViewModel factory takes the identical three types.
 */
public final class AppSessionUseCaseViewModelFactory implements Factory<ThingTripsViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserRepository> sessionProvider;

  private final Provider<FamilyGroupRepository> useCaseProvider;

  public AppSessionUseCaseViewModelFactory(Provider<Application> applicationProvider,
      Provider<UserRepository> sessionProvider, Provider<FamilyGroupRepository> useCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.sessionProvider = sessionProvider;
    this.useCaseProvider = useCaseProvider;
  }

  public static AppSessionUseCaseViewModelFactory create(Provider<Application> applicationProvider,
      Provider<UserRepository> sessionProvider, Provider<FamilyGroupRepository> useCaseProvider) {
    return new AppSessionUseCaseViewModelFactory(applicationProvider, sessionProvider, useCaseProvider);
  }

  /**
   * The order application, session, useCase must stay in step with the ThingTripsViewModel
   * constructor.
   */
  public static ThingTripsViewModel newInstance(Application application, UserRepository session,
      FamilyGroupRepository useCase) {
    return new ThingTripsViewModel(application, session, useCase);
  }

  /**
   * Each call returns a new instance built from freshly resolved providers.
   */
  @Override
  public ThingTripsViewModel get() {
    return newInstance(applicationProvider.get(), sessionProvider.get(), useCaseProvider.get());
  }
}
