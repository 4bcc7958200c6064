package com.valsaro.phone_location.service;

import com.pelvimex.background_processing_engine.BackgroundServiceProvider;

import injection.ActivityMembersInjector;
import app.dialog.factory.SharedPrefStore;
import app.log.PhoneLocationRepository;

public final class PhoneLocationServiceMembersInjector implements
    ActivityMembersInjector<PhoneLocationService> {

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
