package com.valsaro.kids.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.LocationRepository;

import dagger.internal.Factory;

import inject.InstanceProvider;

/**
 * Factory for WatchScanViewModel, which needs the application and LocationRepository.
 */
public final class WatchScanViewModelFactory implements Factory<WatchScanViewModel> {
  private final InstanceProvider<Application> applicationProvider;

  private final InstanceProvider<LocationRepository> locationRepositoryProvider;

  public WatchScanViewModelFactory(InstanceProvider<Application> applicationProvider,
      InstanceProvider<LocationRepository> locationRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
  }

  /**
   * Resolves both providers anew on each call; no view model is cached.
   */
  @Override
  public WatchScanViewModel get() {
    return newInstance(applicationProvider.get(), locationRepositoryProvider.get());
  }

  public static WatchScanViewModelFactory create(InstanceProvider<Application> applicationProvider,
      InstanceProvider<LocationRepository> locationRepositoryProvider) {
    return new WatchScanViewModelFactory(applicationProvider, locationRepositoryProvider);
  }

  /**
   * Direct construction from already resolved dependencies.
   */
  public static WatchScanViewModel newInstance(Application application,
      LocationRepository locationRepository) {
    return new WatchScanViewModel(application, locationRepository);
  }
}
