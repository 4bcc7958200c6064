package com.valsaro.kids.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.GeofenceRepository;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for GeofenceViewModel2, built from the application, GeofenceRepository and
 * ThingRepository.
 */
public final class GeofenceViewModel2Factory implements Factory<GeofenceViewModel2> {
  private final Provider<Application> applicationProvider;

  private final Provider<GeofenceRepository> geofenceRepositoryProvider;

  private final Provider<ThingRepository> kidsThingRepositoryProvider;

  public GeofenceViewModel2Factory(Provider<Application> applicationProvider,
      Provider<GeofenceRepository> geofenceRepositoryProvider,
      Provider<ThingRepository> kidsThingRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.geofenceRepositoryProvider = geofenceRepositoryProvider;
    this.kidsThingRepositoryProvider = kidsThingRepositoryProvider;
  }

  /**
   * Each call resolves the three providers afresh and constructs a new GeofenceViewModel2.
   */
  @Override
  public GeofenceViewModel2 get() {
    return newInstance(applicationProvider.get(), geofenceRepositoryProvider.get(), kidsThingRepositoryProvider.get());
  }

  /**
   * Static equivalent of the constructor; it adds no checks or caching.
   */
  public static GeofenceViewModel2Factory create(Provider<Application> applicationProvider,
      Provider<GeofenceRepository> geofenceRepositoryProvider,
      Provider<ThingRepository> kidsThingRepositoryProvider) {
    return new GeofenceViewModel2Factory(applicationProvider, geofenceRepositoryProvider, kidsThingRepositoryProvider);
  }

  /**
   * Builds directly from resolved dependencies, bypassing the providers.
   */
  public static GeofenceViewModel2 newInstance(Application application,
      GeofenceRepository geofenceRepository, ThingRepository kidsThingRepository) {
    return new GeofenceViewModel2(application, geofenceRepository, kidsThingRepository);
  }
}
