/*
 * Builds WatchScanViewModel from the application and LocationRepository. Both providers are stored
 * at construction and resolved on each get call, application first, before newInstance invokes the
 * view model constructor.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.LocationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WatchScanViewModelFactory implements Factory<WatchScanViewModel> {
  private final Provider<Application> applicationProvider;

  /**
   * Source of the location repository, the view model's only dependency besides the application.
   */
  private final Provider<LocationRepository> locationRepositoryProvider;

  public WatchScanViewModelFactory(Provider<Application> applicationProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  @Override
  public WatchScanViewModel get() {
    return newInstance(applicationProvider.get(), locationRepositoryProvider.get());
  }

  public static WatchScanViewModelFactory create(Provider<Application> applicationProvider,
      Provider<LocationRepository> locationRepositoryProvider) {
    return new WatchScanViewModelFactory(applicationProvider, locationRepositoryProvider);
  }

  /**
   * Used by get; also callable directly with both dependencies in hand.
   */
  public static WatchScanViewModel newInstance(Application application,
      LocationRepository locationRepository) {
    return new WatchScanViewModel(application, locationRepository);
  }
}
