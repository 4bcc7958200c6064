/*
 * Keeps providers for the application, ThingRepository and LocationHistoryRepository and combines
 * them into a LocationHistoryViewModel when get is called. Setup through the constructor or create
 * only records the providers. get resolves them and delegates to newInstance, which invokes the
 * view model constructor. The two repository parameters have different types, so swapping them in
 * one signature but not the others is caught at compile time.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.ThingRepository;
import com.valsaro.kids.repository.LocationHistoryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for LocationHistoryViewModel. ThingRepository comes before LocationHistoryRepository
 * in every signature here.
 */
public final class LocationHistoryViewModelFactory implements Factory<LocationHistoryViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<ThingRepository> kidsThingRepositoryProvider;

  private final Provider<LocationHistoryRepository> locationHistoryRepositoryProvider;

  /**
   * Stores the three providers; no dependency is resolved or validated here.
   */
  public LocationHistoryViewModelFactory(Provider<Application> applicationProvider,
      Provider<ThingRepository> kidsThingRepositoryProvider,
      Provider<LocationHistoryRepository> locationHistoryRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.kidsThingRepositoryProvider = kidsThingRepositoryProvider;
    this.locationHistoryRepositoryProvider = locationHistoryRepositoryProvider;
  }

  /**
   * Each call resolves application, ThingRepository and LocationHistoryRepository in that
   * order and returns a new instance.
   */
  @Override
  public LocationHistoryViewModel get() {
    return newInstance(applicationProvider.get(), kidsThingRepositoryProvider.get(), locationHistoryRepositoryProvider.get());
  }

  /**
   * Equivalent to the constructor, taking the providers in the same order.
   */
  public static LocationHistoryViewModelFactory create(Provider<Application> applicationProvider,
      Provider<ThingRepository> kidsThingRepositoryProvider,
      Provider<LocationHistoryRepository> locationHistoryRepositoryProvider) {
    return new LocationHistoryViewModelFactory(applicationProvider, kidsThingRepositoryProvider, locationHistoryRepositoryProvider);
  }

  /**
   * Used by get, and callable directly when the two repositories are already at hand.
   */
  public static LocationHistoryViewModel newInstance(Application application,
      ThingRepository kidsThingRepository,
      LocationHistoryRepository locationHistoryRepository) {
    return new LocationHistoryViewModel(application, kidsThingRepository, locationHistoryRepository);
  }
}
