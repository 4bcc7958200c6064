/*
 * Builds PlacesViewModel instances for Dagger from an Application, a UserRepository and a
 * FamilyGroupRepository. The constructor and create() store the providers. Each get() resolves
 * them in that order and passes them through newInstance to the PlacesViewModel constructor,
 * giving a new object per call.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.FamilyGroupRepository;
import app.di4.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies PlacesViewModel. Its inputs are the same as the ThingTripsViewModel factory.
 */
public final class PlacesViewModel_Factory implements Factory<PlacesViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserRepository> sessionProvider;

  private final Provider<FamilyGroupRepository> familyGroupRepositoryProvider;

  /**
   * Stores the providers only; nothing is resolved until get().
   */
  public PlacesViewModel_Factory(Provider<Application> applicationProvider,
      Provider<UserRepository> sessionProvider, Provider<FamilyGroupRepository> familyGroupRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.sessionProvider = sessionProvider;
    this.familyGroupRepositoryProvider = familyGroupRepositoryProvider;
  }

  public static PlacesViewModel_Factory create(
      Provider<Application> applicationProvider, Provider<UserRepository> sessionProvider,
      Provider<FamilyGroupRepository> familyGroupRepositoryProvider) {
    return new PlacesViewModel_Factory(applicationProvider, sessionProvider, familyGroupRepositoryProvider);
  }

  /**
   * The order application, session, familyGroupRepository must track the PlacesViewModel
   * constructor.
   */
  public static PlacesViewModel newInstance(Application application, UserRepository session,
      FamilyGroupRepository familyGroupRepository) {
    return new PlacesViewModel(application, session, familyGroupRepository);
  }

  @Override
  public PlacesViewModel get() {
    // Left-to-right evaluation: if sessionProvider throws, familyGroupRepositoryProvider is not
    // asked.
    return newInstance(applicationProvider.get(), sessionProvider.get(), familyGroupRepositoryProvider.get());
  }
}
