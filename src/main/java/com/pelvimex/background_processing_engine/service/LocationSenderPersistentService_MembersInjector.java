/*
 * Injects a LocationSenderPersistentService with a FusedLocationProviderClient, a BatteryManager
 * and a NotificationManager. Providers passed to the constructor or to create are kept in final
 * fields. Each injectMembers call asks every provider for one value and assigns it through a
 * static setter, in client, battery, notification order. The setters write the service's fields
 * directly, so they can also set a single dependency without building this injector.
 */
package com.pelvimex.background_processing_engine.service;

import android.app.NotificationManager;
import android.os.BatteryManager;

import dagger.MembersInjector;

import com.google.android.gms.location.FusedLocationProviderClient;

import javax.inject.Provider;

public final class LocationSenderPersistentService_MembersInjector implements MembersInjector<LocationSenderPersistentService> {
  private final Provider<FusedLocationProviderClient> fusedLocationProviderClientProvider;

  private final Provider<BatteryManager> batteryManagerProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  public LocationSenderPersistentService_MembersInjector(
      Provider<FusedLocationProviderClient> fusedLocationProviderClientProvider,
      Provider<BatteryManager> batteryManagerProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    this.fusedLocationProviderClientProvider = fusedLocationProviderClientProvider;
    this.batteryManagerProvider = batteryManagerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  public static MembersInjector<LocationSenderPersistentService> create(
      Provider<FusedLocationProviderClient> fusedLocationProviderClientProvider,
      Provider<BatteryManager> batteryManagerProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    // create only forwards to the constructor, and its arguments must keep the order client,
    // battery, notification, because two of the types are both system managers.
    return new LocationSenderPersistentService_MembersInjector(fusedLocationProviderClientProvider, batteryManagerProvider, notificationManagerProvider);
  }

  /**
   * Each call resolves all three providers again, replacing whatever the service held before.
   * Values are stored without any null check.
   */
  @Override
  public void injectMembers(LocationSenderPersistentService instance) {
    injectFusedLocationProviderClient(instance, fusedLocationProviderClientProvider.get());
    injectBatteryManager(instance, batteryManagerProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
  }

  public static void injectFusedLocationProviderClient(LocationSenderPersistentService instance,
      FusedLocationProviderClient fusedLocationProviderClient) {
    instance.fusedLocationProviderClient = fusedLocationProviderClient;
  }

  public static void injectBatteryManager(LocationSenderPersistentService instance, BatteryManager batteryManager) {
    // Because this is a direct field write, this class must share the service's package unless
    // that field is public.
    instance.batteryManager = batteryManager;
  }

  public static void injectNotificationManager(LocationSenderPersistentService instance,
      NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }
}
