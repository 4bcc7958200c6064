/*
 * Builds a GeofenceViewModel from the Application, the geofence and thing repositories, and the
 * build configuration. The constructor and create() store four providers. get() asks each once,
 * Application first and build configuration last, and passes the values to newInstance, which
 * calls the view model constructor in the same order. Unlike most factories here, get() is
 * declared before create() and newInstance, which changes nothing about behavior.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.valsaro.kids.repository.GeofenceRepository;
import com.valsaro.kids.repository.ThingRepository;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class GeofenceViewModelFactory implements Factory<GeofenceViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<GeofenceRepository> geofenceRepositoryProvider;

  private final Provider<ThingRepository> thingRepositoryProvider;

  /**
   * The field holds a provider of IBuildConfigProvider, not the configuration itself; get()
   * resolves it on each call.
   */
  private final Provider<IBuildConfigProvider> buildConfigProvider;

  public GeofenceViewModelFactory(Provider<Application> applicationProvider,
      Provider<GeofenceRepository> geofenceRepositoryProvider,
      Provider<ThingRepository> thingRepositoryProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    this.applicationProvider = applicationProvider;
    this.geofenceRepositoryProvider = geofenceRepositoryProvider;
    this.thingRepositoryProvider = thingRepositoryProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  @Override
  public GeofenceViewModel get() {
    return newInstance(applicationProvider.get(), geofenceRepositoryProvider.get(), thingRepositoryProvider.get(), buildConfigProvider.get());
  }

  public static GeofenceViewModelFactory create(Provider<Application> applicationProvider,
      Provider<GeofenceRepository> geofenceRepositoryProvider,
      Provider<ThingRepository> thingRepositoryProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    return new GeofenceViewModelFactory(applicationProvider, geofenceRepositoryProvider, thingRepositoryProvider, buildConfigProvider);
  }

  /**
   * Lets callers that already hold all four values build the view model without providers.
   */
  public static GeofenceViewModel newInstance(Application application,
      GeofenceRepository geofenceRepository, ThingRepository thingRepository,
      IBuildConfigProvider buildConfig) {
    return new GeofenceViewModel(application, geofenceRepository, thingRepository, buildConfig);
  }
}
