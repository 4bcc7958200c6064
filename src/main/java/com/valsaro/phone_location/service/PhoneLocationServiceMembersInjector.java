/*
 * Dagger members injector for PhoneLocationService. It holds three providers, and injectMembers
 * takes one object from each and writes it into the matching field of the service. The static
 * inject methods each set exactly one field and can also be called on their own. They assign the
 * fields directly, so those fields must be visible from this package.
 */
package com.valsaro.phone_location.service;

import com.pelvimex.background_processing_engine.BackgroundServiceProvider;

import dagger.MembersInjector;
import app.dialog.factory.SharedPrefStore;
import app.log.PhoneLocationRepository;

import javax.inject.Provider;

public final class PhoneLocationServiceMembersInjector implements
    MembersInjector<PhoneLocationService> {
  private final Provider<PhoneLocationRepository> phoneLocationThingRepositoryProvider;

  private final Provider<SharedPrefStore> sharedPreferenceManagerPhoneLocationProvider;

  private final Provider<BackgroundServiceProvider> backgroundServiceProviderProvider;

  /**
   * The providers are stored as given. Nothing is obtained from them until injectMembers runs.
   */
  public PhoneLocationServiceMembersInjector(
      Provider<PhoneLocationRepository> phoneLocationThingRepositoryProvider,
      Provider<SharedPrefStore> sharedPreferenceManagerPhoneLocationProvider,
      Provider<BackgroundServiceProvider> backgroundServiceProviderProvider) {
    this.phoneLocationThingRepositoryProvider = phoneLocationThingRepositoryProvider;
    this.sharedPreferenceManagerPhoneLocationProvider = sharedPreferenceManagerPhoneLocationProvider;
    this.backgroundServiceProviderProvider = backgroundServiceProviderProvider;
  }

  @Override
  public void injectMembers(PhoneLocationService instance) {
    // Every call asks each provider again with get(), so whether the service receives shared or
    // new objects depends on how each provider is bound. The fields are set in the order
    // repository, preferences, background service provider.
    injectPhoneLocationThingRepository(instance, phoneLocationThingRepositoryProvider.get());
    injectSharedPreferenceManagerPhoneLocation(instance, sharedPreferenceManagerPhoneLocationProvider.get());
    injectBackgroundServiceProvider(instance, backgroundServiceProviderProvider.get());
  }

  public static void injectBackgroundServiceProvider(PhoneLocationService instance,
      BackgroundServiceProvider backgroundServiceProvider) {
    instance.backgroundServiceProvider = backgroundServiceProvider;
  }

  public static void injectSharedPreferenceManagerPhoneLocation(PhoneLocationService instance,
      SharedPrefStore sharedPreferenceManagerPhoneLocation) {
    instance.sharedPreferenceManagerPhoneLocation = sharedPreferenceManagerPhoneLocation;
  }

  public static void injectPhoneLocationThingRepository(PhoneLocationService instance,
      PhoneLocationRepository phoneLocationThingRepository) {
    instance.phoneLocationThingRepository = phoneLocationThingRepository;
  }
}
