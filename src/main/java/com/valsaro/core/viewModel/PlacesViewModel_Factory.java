package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.FamilyGroupRepository;
import app.di4.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies PlacesViewModel, and useCaseProvider yields a FamilyGroupRepository. Its inputs are the
 * same as the ThingTripsViewModel factory.
 */
public final class PlacesViewModel_Factory implements Factory<PlacesViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserRepository> sessionProvider;

  private final Provider<FamilyGroupRepository> useCaseProvider;

  public PlacesViewModel_Factory(Provider<Application> applicationProvider,
      Provider<UserRepository> sessionProvider, Provider<FamilyGroupRepository> useCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.sessionProvider = sessionProvider;
    this.useCaseProvider = useCaseProvider;
  }

  public static PlacesViewModel_Factory create(
      Provider<Application> applicationProvider, Provider<UserRepository> sessionProvider,
      Provider<FamilyGroupRepository> useCaseProvider) {
    return new PlacesViewModel_Factory(applicationProvider, sessionProvider, useCaseProvider);
  }

  /**
   * Builds directly from ready dependencies. Argument order follows the PlacesViewModel
   * constructor.
   */
  public static PlacesViewModel newInstance(Application application, UserRepository session,
      FamilyGroupRepository useCase) {
    return new PlacesViewModel(application, session, useCase);
  }

  /**
   * Returns a new PlacesViewModel per call from freshly resolved providers.
   */
  @Override
  public PlacesViewModel get() {
    return newInstance(applicationProvider.get(), sessionProvider.get(), useCaseProvider.get());
  }
}
