/*
 * Wraps three providers, for the application, GeofenceRepository and ThingRepository, so a
 * GeofenceListViewModel can be created later. The constructor and create only store them; get
 * reads them and delegates to newInstance. The parameter order, with GeofenceRepository before
 * ThingRepository, is shared by every signature in the class and must stay aligned with the view
 * model constructor.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.GeofenceRepository;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for GeofenceListViewModel, built from the application, GeofenceRepository and
 * ThingRepository.
 */
public final class GeofenceListViewModelFactory implements Factory<GeofenceListViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<GeofenceRepository> geofenceRepositoryProvider;

  private final Provider<ThingRepository> kidsThingRepositoryProvider;

  /**
   * Keeps the providers as given; none is read or null-checked until get runs.
   */
  public GeofenceListViewModelFactory(Provider<Application> applicationProvider,
      Provider<GeofenceRepository> geofenceRepositoryProvider,
      Provider<ThingRepository> kidsThingRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.geofenceRepositoryProvider = geofenceRepositoryProvider;
    this.kidsThingRepositoryProvider = kidsThingRepositoryProvider;
  }

  /**
   * Each call resolves the three providers afresh and constructs a new GeofenceListViewModel.
   */
  @Override
  public GeofenceListViewModel get() {
    return newInstance(applicationProvider.get(), geofenceRepositoryProvider.get(), kidsThingRepositoryProvider.get());
  }

  /**
   * Same as calling the constructor, with the arguments in the same order.
   */
  public static GeofenceListViewModelFactory create(Provider<Application> applicationProvider,
      Provider<GeofenceRepository> geofenceRepositoryProvider,
      Provider<ThingRepository> kidsThingRepositoryProvider) {
    return new GeofenceListViewModelFactory(applicationProvider, geofenceRepositoryProvider, kidsThingRepositoryProvider);
  }

  /**
   * Skips providers entirely when the caller already has the three dependencies.
   */
  public static GeofenceListViewModel newInstance(Application application,
      GeofenceRepository geofenceRepository, ThingRepository kidsThingRepository) {
    return new GeofenceListViewModel(application, geofenceRepository, kidsThingRepository);
  }
}
