/*
 * Stores an Application provider and a LocationRepository provider, and turns each get call into a
 * new WatchPairViewModel by reading both and passing the values to newInstance; it is the only
 * factory here that uses a LocationRepository.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.LocationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a WatchPairViewModel from an Application and a LocationRepository.
 */
public final class WatchPairViewModelFactory implements Factory<WatchPairViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<LocationRepository> secondProvider;

  /**
   * Neither provider is read or checked here, so a null only shows up when get calls it.
   */
  public WatchPairViewModelFactory(Provider<Application> applicationProvider,
      Provider<LocationRepository> secondProvider) {
    this.applicationProvider = applicationProvider;
    this.secondProvider = secondProvider;
  }

  public static WatchPairViewModelFactory create(
      Provider<Application> applicationProvider, Provider<LocationRepository> secondProvider) {
    return new WatchPairViewModelFactory(applicationProvider, secondProvider);
  }

  /**
   * newInstance builds the view model directly from values and skips the providers.
   */
  public static WatchPairViewModel newInstance(Application application, LocationRepository locationRepository) {
    return new WatchPairViewModel(application, locationRepository);
  }

  @Override
  public WatchPairViewModel get() {
    // Each call reads both holders in constructor order and returns a new WatchPairViewModel.
    return newInstance(applicationProvider.get(), secondProvider.get());
  }
}
