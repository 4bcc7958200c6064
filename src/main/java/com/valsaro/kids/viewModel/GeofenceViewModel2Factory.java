package com.valsaro.kids.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.GeofenceRepository;
import com.valsaro.kids.repository.KidsThingRepository;

import dagger.internal.Factory;

import inject.InstanceProvider;

/**
 * Factory for GeofenceViewModel2, built from the application, GeofenceRepository and
 * KidsThingRepository.
 */
public final class GeofenceViewModel2Factory implements Factory<GeofenceViewModel2> {
  private final InstanceProvider<Application> applicationProvider;

  private final InstanceProvider<GeofenceRepository> geofenceRepositoryProvider;

  private final InstanceProvider<KidsThingRepository> kidsThingRepositoryProvider;

  public GeofenceViewModel2Factory(InstanceProvider<Application> applicationProvider,
      InstanceProvider<GeofenceRepository> geofenceRepositoryProvider,
      InstanceProvider<KidsThingRepository> kidsThingRepositoryProvider) {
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
  public static GeofenceViewModel2Factory create(InstanceProvider<Application> applicationProvider,
      InstanceProvider<GeofenceRepository> geofenceRepositoryProvider,
      InstanceProvider<KidsThingRepository> kidsThingRepositoryProvider) {
    return new GeofenceViewModel2Factory(applicationProvider, geofenceRepositoryProvider, kidsThingRepositoryProvider);
  }

  /**
   * Builds directly from resolved dependencies, bypassing the providers.
   */
  public static GeofenceViewModel2 newInstance(Application application,
      GeofenceRepository geofenceRepository, KidsThingRepository kidsThingRepository) {
    return new GeofenceViewModel2(application, geofenceRepository, kidsThingRepository);
  }
}
