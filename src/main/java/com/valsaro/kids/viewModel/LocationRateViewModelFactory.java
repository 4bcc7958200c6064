/*
 * Holds four providers and, on each get call, resolves them and passes the values through
 * newInstance to the LocationRateViewModel constructor. The constructor and create only store the
 * providers, so a dependency that cannot be supplied causes a failure at get time, not at setup.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import app.di4.UserRepository;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for LocationRateViewModel. The dependency order is application, ThingRepository,
 * UserRepository, then build configuration.
 */
public final class LocationRateViewModelFactory implements Factory<LocationRateViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<ThingRepository> kidsThingRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * The field type is a Provider of IBuildConfigProvider, so get resolves it to the configuration
   * object itself.
   */
  private final Provider<IBuildConfigProvider> buildConfigProvider;

  public LocationRateViewModelFactory(Provider<Application> applicationProvider,
      Provider<ThingRepository> kidsThingRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    this.applicationProvider = applicationProvider;
    this.kidsThingRepositoryProvider = kidsThingRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  @Override
  public LocationRateViewModel get() {
    // Four separate resolutions per call, in field order; the view model is new each time.
    return newInstance(applicationProvider.get(), kidsThingRepositoryProvider.get(), userRepositoryProvider.get(), buildConfigProvider.get());
  }

  public static LocationRateViewModelFactory create(Provider<Application> applicationProvider,
      Provider<ThingRepository> kidsThingRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    return new LocationRateViewModelFactory(applicationProvider, kidsThingRepositoryProvider, userRepositoryProvider, buildConfigProvider);
  }

  /**
   * Takes resolved dependencies directly; its parameter order is the one the view model
   * constructor expects.
   */
  public static LocationRateViewModel newInstance(Application application,
      ThingRepository kidsThingRepository, UserRepository userRepository, IBuildConfigProvider buildConfigProvider) {
    return new LocationRateViewModel(application, kidsThingRepository, userRepository, buildConfigProvider);
  }
}
