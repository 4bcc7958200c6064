/*
 * Populates a LocationSenderWorker's SharedPreferencesManager and FusedLocationProviderClient
 * fields. The two providers are fixed at construction. Each injectMembers call pulls one value
 * from each, preferences first, and writes them into the worker. The worker gets these
 * dependencies only through field assignment, so any worker code that reads them depends on
 * injectMembers or both static setters having run.
 */
package com.pelvimex.background_processing_engine.workers;

import com.pelvimex.background_processing_engine.managers.SharedPreferencesManager;

import dagger.MembersInjector;

import com.google.android.gms.location.FusedLocationProviderClient;

import javax.inject.Provider;

public final class LocationSenderWorker_MembersInjector implements MembersInjector<LocationSenderWorker> {
  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  private final Provider<FusedLocationProviderClient> fusedLocationProviderClientProvider;

  public LocationSenderWorker_MembersInjector(
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<FusedLocationProviderClient> fusedLocationProviderClientProvider) {
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
    this.fusedLocationProviderClientProvider = fusedLocationProviderClientProvider;
  }

  /**
   * The argument order here is preferences then client, the reverse of
   * LocationSenderService_MembersInjector. Swapped providers would not compile, since the types
   * differ.
   */
  public static MembersInjector<LocationSenderWorker> create(
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<FusedLocationProviderClient> fusedLocationProviderClientProvider) {
    return new LocationSenderWorker_MembersInjector(sharedPreferencesManagerProvider, fusedLocationProviderClientProvider);
  }

  /**
   * Each injection calls both providers again, and the new values replace the old fields without a
   * null check.
   */
  @Override
  public void injectMembers(LocationSenderWorker instance) {
    injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
    injectFusedLocationProviderClient(instance, fusedLocationProviderClientProvider.get());
  }

  public static void injectSharedPreferencesManager(LocationSenderWorker instance,
      SharedPreferencesManager sharedPreferencesManager) {
    // This is a direct field write, so this class must stay in the worker's package unless the
    // field is public.
    instance.sharedPreferencesManager = sharedPreferencesManager;
  }

  public static void injectFusedLocationProviderClient(LocationSenderWorker instance,
      FusedLocationProviderClient fusedLocationProviderClient) {
    instance.fusedLocationProviderClient = fusedLocationProviderClient;
  }
}
