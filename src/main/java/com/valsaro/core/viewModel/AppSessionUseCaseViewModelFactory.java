/*
 * Builds ThingTripsViewModel instances for Dagger from an Application, a UserRepository and a
 * FamilyGroupRepository. get() resolves the three providers in that order on every call and
 * forwards them through newInstance to the constructor, returning a new view model each time.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.FamilyGroupRepository;
import app.di4.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies ThingTripsViewModel. The PlacesViewModel factory takes the identical three types.
 */
public final class AppSessionUseCaseViewModelFactory implements Factory<ThingTripsViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserRepository> sessionProvider;

  private final Provider<FamilyGroupRepository> familyGroupRepositoryProvider;

  /**
   * Stores the three providers; nothing is resolved here.
   */
  public AppSessionUseCaseViewModelFactory(Provider<Application> applicationProvider,
      Provider<UserRepository> sessionProvider, Provider<FamilyGroupRepository> familyGroupRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.sessionProvider = sessionProvider;
    this.familyGroupRepositoryProvider = familyGroupRepositoryProvider;
  }

  public static AppSessionUseCaseViewModelFactory create(Provider<Application> applicationProvider,
      Provider<UserRepository> sessionProvider, Provider<FamilyGroupRepository> familyGroupRepositoryProvider) {
    return new AppSessionUseCaseViewModelFactory(applicationProvider, sessionProvider, familyGroupRepositoryProvider);
  }

  /**
   * The order application, session, familyGroupRepository must stay in step with the ThingTripsViewModel
   * constructor.
   */
  public static ThingTripsViewModel newInstance(Application application, UserRepository session,
      FamilyGroupRepository familyGroupRepository) {
    return new ThingTripsViewModel(application, session, familyGroupRepository);
  }

  @Override
  public ThingTripsViewModel get() {
    // Left-to-right evaluation: a throwing sessionProvider means familyGroupRepositoryProvider is
    // never asked.
    return newInstance(applicationProvider.get(), sessionProvider.get(), familyGroupRepositoryProvider.get());
  }
}
