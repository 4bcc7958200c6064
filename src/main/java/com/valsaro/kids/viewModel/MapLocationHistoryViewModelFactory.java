/*
 * Supplies MapLocationHistoryViewModel objects from two stored providers, one for the Application
 * and one for a ThingRepository; each get call reads both in that order and passes them through
 * newInstance to build a new view model.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MapLocationHistoryViewModelFactory implements Factory<MapLocationHistoryViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<ThingRepository> secondProvider;

  public MapLocationHistoryViewModelFactory(Provider<Application> applicationProvider,
      Provider<ThingRepository> secondProvider) {
    this.applicationProvider = applicationProvider;
    this.secondProvider = secondProvider;
  }

  public static MapLocationHistoryViewModelFactory create(
      Provider<Application> applicationProvider, Provider<ThingRepository> secondProvider) {
    return new MapLocationHistoryViewModelFactory(applicationProvider, secondProvider);
  }

  public static MapLocationHistoryViewModel newInstance(Application application,
      ThingRepository thingRepository) {
    return new MapLocationHistoryViewModel(application, thingRepository);
  }

  @Override
  public MapLocationHistoryViewModel get() {
    // If the Application provider throws, the ThingRepository provider is never asked, since Java
    // evaluates the arguments left to right.
    return newInstance(applicationProvider.get(), secondProvider.get());
  }
}
