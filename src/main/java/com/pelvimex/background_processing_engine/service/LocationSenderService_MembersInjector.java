/*
 * Assigns a FusedLocationProviderClient and a SharedPreferencesManager to a LocationSenderService.
 * The constructor and create are equivalent ways to bind the two providers. injectMembers resolves
 * both providers on each call and stores the results in the service, replacing any earlier values.
 * The static setters allow one field to be set without building this injector.
 */
package com.pelvimex.background_processing_engine.service;

import com.pelvimex.background_processing_engine.managers.SharedPreferencesManager;

import dagger.MembersInjector;

import com.google.android.gms.location.FusedLocationProviderClient;

import javax.inject.Provider;

public final class LocationSenderService_MembersInjector implements MembersInjector<LocationSenderService> {
  private final Provider<FusedLocationProviderClient> fusedLocationProviderClientProvider;

  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  public LocationSenderService_MembersInjector(
      Provider<FusedLocationProviderClient> fusedLocationProviderClientProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    this.fusedLocationProviderClientProvider = fusedLocationProviderClientProvider;
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
  }

  public static MembersInjector<LocationSenderService> create(
      Provider<FusedLocationProviderClient> fusedLocationProviderClientProvider,
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider) {
    return new LocationSenderService_MembersInjector(fusedLocationProviderClientProvider, sharedPreferencesManagerProvider);
  }

  /**
   * The client is assigned before the preferences manager. Neither setter reads the other field,
   * so the order does not change the result.
   */
  @Override
  public void injectMembers(LocationSenderService instance) {
    injectFusedLocationProviderClient(instance, fusedLocationProviderClientProvider.get());
    injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
  }

  public static void injectFusedLocationProviderClient(LocationSenderService instance,
      FusedLocationProviderClient fusedLocationProviderClient) {
    // This is a plain field write, so this injector has to stay in the service package unless the
    // field is public.
    instance.fusedLocationProviderClient = fusedLocationProviderClient;
  }

  public static void injectSharedPreferencesManager(LocationSenderService instance,
      SharedPreferencesManager sharedPreferencesManager) {
    instance.sharedPreferencesManager = sharedPreferencesManager;
  }
}
