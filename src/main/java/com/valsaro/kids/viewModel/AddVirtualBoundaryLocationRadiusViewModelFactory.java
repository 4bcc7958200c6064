/*
 * Builds an AddVirtualBoundaryLocationRadiusViewModel from the Application, the geofence, thing
 * and user repositories, and a CoroutineDispatcher. The constructor and create() only store the
 * five providers. get() asks each once, in declaration order, and passes the values to
 * newInstance, which calls the view model constructor positionally. The dispatcher arrives through
 * a provider like the other inputs, so its binding, not this class, decides which dispatcher the
 * view model runs on. Every get() builds a new view model.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.GeofenceRepository;
import com.valsaro.kids.repository.ThingRepository;

import app.di4.UserRepository;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

public final class AddVirtualBoundaryLocationRadiusViewModelFactory
    implements Factory<AddVirtualBoundaryLocationRadiusViewModel> {
  private final Provider<Application> application;

  private final Provider<GeofenceRepository> geofenceRepository;

  private final Provider<ThingRepository> thingRepository;

  private final Provider<UserRepository> userRepository;

  private final Provider<CoroutineDispatcher> dispatcher;

  public AddVirtualBoundaryLocationRadiusViewModelFactory(
      final Provider<Application> application,
      final Provider<GeofenceRepository> geofenceRepository,
      final Provider<ThingRepository> thingRepository,
      final Provider<UserRepository> userRepository,
      final Provider<CoroutineDispatcher> dispatcher) {
    this.application = application;
    this.geofenceRepository = geofenceRepository;
    this.thingRepository = thingRepository;
    this.userRepository = userRepository;
    this.dispatcher = dispatcher;
  }

  public static AddVirtualBoundaryLocationRadiusViewModelFactory create(
      final Provider<Application> application,
      final Provider<GeofenceRepository> geofenceRepository,
      final Provider<ThingRepository> thingRepository,
      final Provider<UserRepository> userRepository,
      final Provider<CoroutineDispatcher> dispatcher) {
    return new AddVirtualBoundaryLocationRadiusViewModelFactory(
        application, geofenceRepository, thingRepository, userRepository, dispatcher);
  }

  /**
   * Takes resolved values, so callers that already hold the repositories and a dispatcher can
   * build the view model without providers.
   */
  public static AddVirtualBoundaryLocationRadiusViewModel newInstance(
      final Application application,
      final GeofenceRepository geofenceRepository,
      final ThingRepository thingRepository,
      final UserRepository userRepository,
      final CoroutineDispatcher dispatcher) {
    return new AddVirtualBoundaryLocationRadiusViewModel(
        application, geofenceRepository, thingRepository, userRepository, dispatcher);
  }

  @Override
  public AddVirtualBoundaryLocationRadiusViewModel get() {
    // If any provider throws, no view model is built.
    return newInstance(
        application.get(),
        geofenceRepository.get(),
        thingRepository.get(),
        userRepository.get(),
        dispatcher.get());
  }
}
