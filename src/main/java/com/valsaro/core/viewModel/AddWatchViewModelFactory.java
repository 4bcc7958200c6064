/*
 * Builds AddWatchViewModel instances for Dagger from four providers: an Application, a
 * ThingRepository, a LocationRepository and an IBuildConfigProvider. The constructor and create()
 * only store the providers. Each get() call asks every provider for a value in that order and
 * passes the results to newInstance, which calls the view model constructor directly.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.valsaro.kids.repository.LocationRepository;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies AddWatchViewModel. Unlike the other factories in this package it takes no
 * UserRepository.
 */
public final class AddWatchViewModelFactory implements Factory<AddWatchViewModel> {
  private final Provider<Application> applicationProvider;

  /**
   * Typed to ThingRepository despite the generic name; its value becomes the second constructor
   * argument.
   */
  private final Provider<ThingRepository> repositoryProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<IBuildConfigProvider> buildConfigProvider;

  public AddWatchViewModelFactory(Provider<Application> applicationProvider,
      Provider<ThingRepository> repositoryProvider, Provider<LocationRepository> locationRepositoryProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  public static AddWatchViewModelFactory create(Provider<Application> applicationProvider,
			Provider<ThingRepository> repositoryProvider,
			Provider<LocationRepository> locationRepositoryProvider,
			Provider<IBuildConfigProvider> buildConfigProvider) {
    return new AddWatchViewModelFactory(applicationProvider, repositoryProvider, locationRepositoryProvider, buildConfigProvider);
  }

  /**
   * Uses no providers, so a caller that already holds the four objects can build the view model by
   * hand. The argument order must match the AddWatchViewModel constructor.
   */
  public static AddWatchViewModel newInstance(final Application application, final ThingRepository repository, final LocationRepository locationRepository, IBuildConfigProvider buildConfigProvider) {
    return new AddWatchViewModel(application, repository, locationRepository, buildConfigProvider);
  }

  @Override
  public AddWatchViewModel get() {
    // Java evaluates these calls left to right, so if one provider throws, the later providers are
    // never asked and no view model is built.
    return newInstance(applicationProvider.get(),
                repositoryProvider.get(),
                locationRepositoryProvider.get(),
                buildConfigProvider.get());
  }
}
