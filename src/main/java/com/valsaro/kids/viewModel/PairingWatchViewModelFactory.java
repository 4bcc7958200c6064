/*
 * Builds a PairingWatchViewModel from the Application and four repositories: location, user, thing
 * and family group. The constructor and create() only store the five providers. get() asks each
 * once in declaration order and passes the values to newInstance, which calls the view model
 * constructor positionally. Each get() returns a new view model, while the repositories it
 * receives are shared with other view models only as far as their bindings allow.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import app.di4.FamilyGroupRepository;
import app.di4.UserRepository;

import com.valsaro.kids.repository.LocationRepository;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PairingWatchViewModelFactory implements Factory<PairingWatchViewModel> {
  private final Provider<Application> application;

  private final Provider<LocationRepository> locationRepository;

  private final Provider<UserRepository> userRepository;

  private final Provider<ThingRepository> thingRepository;

  /**
   * FamilyGroupRepository and UserRepository come from the app.di4 package, not from the
   * repository package that holds the other two repositories.
   */
  private final Provider<FamilyGroupRepository> familyGroupRepository;

  public PairingWatchViewModelFactory(
      final Provider<Application> application,
      final Provider<LocationRepository> locationRepository,
      final Provider<UserRepository> userRepository,
      final Provider<ThingRepository> thingRepository,
      final Provider<FamilyGroupRepository> familyGroupRepository) {
    this.application = application;
    this.locationRepository = locationRepository;
    this.userRepository = userRepository;
    this.thingRepository = thingRepository;
    this.familyGroupRepository = familyGroupRepository;
  }

  public static PairingWatchViewModelFactory create(
      final Provider<Application> application,
      final Provider<LocationRepository> locationRepository,
      final Provider<UserRepository> userRepository,
      final Provider<ThingRepository> thingRepository,
      final Provider<FamilyGroupRepository> familyGroupRepository) {
    return new PairingWatchViewModelFactory(
        application, locationRepository, userRepository, thingRepository, familyGroupRepository);
  }

  /**
   * Callers holding all five values can build the view model here without providers.
   */
  public static PairingWatchViewModel newInstance(
      final Application application,
      final LocationRepository locationRepository,
      final UserRepository userRepository,
      final ThingRepository thingRepository,
      final FamilyGroupRepository familyGroupRepository) {
    return new PairingWatchViewModel(
        application, locationRepository, userRepository, thingRepository, familyGroupRepository);
  }

  @Override
  public PairingWatchViewModel get() {
    // If a provider throws, the ones after it are not asked and nothing is returned.
    return newInstance(
        application.get(),
        locationRepository.get(),
        userRepository.get(),
        thingRepository.get(),
        familyGroupRepository.get());
  }
}
