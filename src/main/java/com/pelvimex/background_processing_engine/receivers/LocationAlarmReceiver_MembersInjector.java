/*
 * Fills three fields of a LocationAlarmReceiver: the preferences manager, the AlarmManager and the
 * background engine provider. The providers are captured once at construction. Each injectMembers
 * call then pulls one value from each provider and writes it into the receiver through the static
 * setters. Other code can also call those setters to set a single field. Because the dependencies
 * arrive by field assignment rather than through a constructor, any receiver code that reads these
 * fields relies on injection having run first.
 */
package com.pelvimex.background_processing_engine.receivers;

import android.app.AlarmManager;

import com.pelvimex.background_processing_engine.backgroundappengine.BackgroundAppEngineProvider;
import com.pelvimex.background_processing_engine.managers.SharedPreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationAlarmReceiver_MembersInjector implements MembersInjector<LocationAlarmReceiver> {
  private final Provider<SharedPreferencesManager> sharedPreferencesManagerProvider;

  private final Provider<AlarmManager> alarmManagerProvider;

  /**
   * This holds a Provider of BackgroundAppEngineProvider, so get() yields the engine provider
   * object itself, not a value produced by it.
   */
  private final Provider<BackgroundAppEngineProvider> backgroundAppEngineProvider;

  public LocationAlarmReceiver_MembersInjector(
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<AlarmManager> alarmManagerProvider,
      Provider<BackgroundAppEngineProvider> backgroundAppEngineProvider) {
    this.sharedPreferencesManagerProvider = sharedPreferencesManagerProvider;
    this.alarmManagerProvider = alarmManagerProvider;
    this.backgroundAppEngineProvider = backgroundAppEngineProvider;
  }

  public static MembersInjector<LocationAlarmReceiver> create(
      Provider<SharedPreferencesManager> sharedPreferencesManagerProvider,
      Provider<AlarmManager> alarmManagerProvider,
      Provider<BackgroundAppEngineProvider> backgroundAppEngineProvider) {
    return new LocationAlarmReceiver_MembersInjector(sharedPreferencesManagerProvider, alarmManagerProvider, backgroundAppEngineProvider);
  }

  /**
   * Every injection calls all three providers again and overwrites the receiver's earlier values.
   * Nothing is checked for null, so a null from a provider is stored as is.
   */
  @Override
  public void injectMembers(LocationAlarmReceiver instance) {
    injectSharedPreferencesManager(instance, sharedPreferencesManagerProvider.get());
    injectAlarmManager(instance, alarmManagerProvider.get());
    injectBackgroundAppEngineProvider(instance, backgroundAppEngineProvider.get());
  }

  public static void injectSharedPreferencesManager(LocationAlarmReceiver instance,
      SharedPreferencesManager sharedPreferencesManager) {
    // This is a direct field write, so this injector must stay in the receiver's package unless
    // the field is public.
    instance.sharedPreferencesManager = sharedPreferencesManager;
  }

  public static void injectAlarmManager(LocationAlarmReceiver instance, AlarmManager alarmManager) {
    instance.alarmManager = alarmManager;
  }

  public static void injectBackgroundAppEngineProvider(LocationAlarmReceiver instance,
      BackgroundAppEngineProvider backgroundAppEngineProvider) {
    instance.backgroundAppEngineProvider = backgroundAppEngineProvider;
  }
}
