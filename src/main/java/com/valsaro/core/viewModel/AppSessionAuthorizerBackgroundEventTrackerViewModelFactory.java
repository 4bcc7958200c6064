/*
 * Builds DeveloperSettingsViewModel instances for Dagger from six providers: Application,
 * UserRepository, Authorizer, BackgroundServiceProvider, AppPreferences and PrefStore. The class
 * name mentions a tracker, but these six values are the only inputs passed. get() resolves each
 * provider in field order and delegates to newInstance, which calls the view model constructor, so
 * each call yields a new instance.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.UserRepository;
import app.dialog.factory.PrefStore;

import com.pelvimex.background_processing_engine.BackgroundServiceProvider;
import com.pelvimex.sync_up_mobile_sdk.platformprovider.network.Authorizer;

import dagger.internal.Factory;

import prefs.AppPreferences;

import javax.inject.Provider;

/**
 * Supplies DeveloperSettingsViewModel.
 */
public final class AppSessionAuthorizerBackgroundEventTrackerViewModelFactory implements Factory<DeveloperSettingsViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserRepository> sessionProvider;

  private final Provider<Authorizer> authorizerProvider;

  /**
   * BackgroundServiceProvider is a dependency type here, not a javax Provider. Its provider's
   * get() returns a BackgroundServiceProvider instance, which newInstance receives as
   * backgroundService.
   */
  private final Provider<BackgroundServiceProvider> backgroundServiceProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  /**
   * AppPreferences and PrefStore are both passed through unchanged; the factory does not pick
   * between them.
   */
  private final Provider<PrefStore> prefStoreProvider;

  /**
   * The constructor only stores references. Nothing is resolved, and no null is detected, until
   * get() runs.
   */
  public AppSessionAuthorizerBackgroundEventTrackerViewModelFactory(
      Provider<Application> applicationProvider, Provider<UserRepository> sessionProvider,
      Provider<Authorizer> authorizerProvider,
      Provider<BackgroundServiceProvider> backgroundServiceProvider,
      Provider<AppPreferences> appPreferencesProvider, Provider<PrefStore> prefStoreProvider) {
    this.applicationProvider = applicationProvider;
    this.sessionProvider = sessionProvider;
    this.authorizerProvider = authorizerProvider;
    this.backgroundServiceProvider = backgroundServiceProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.prefStoreProvider = prefStoreProvider;
  }

  public static AppSessionAuthorizerBackgroundEventTrackerViewModelFactory create(
      Provider<Application> applicationProvider, Provider<UserRepository> sessionProvider,
      Provider<Authorizer> authorizerProvider,
      Provider<BackgroundServiceProvider> backgroundServiceProvider,
      Provider<AppPreferences> appPreferencesProvider, Provider<PrefStore> prefStoreProvider) {
    return new AppSessionAuthorizerBackgroundEventTrackerViewModelFactory(applicationProvider, sessionProvider, authorizerProvider, backgroundServiceProvider, appPreferencesProvider, prefStoreProvider);
  }

  /**
   * Lets tests or manual wiring build the view model without providers. The order must track the
   * DeveloperSettingsViewModel constructor.
   */
  public static DeveloperSettingsViewModel newInstance(Application application,
      UserRepository session, Authorizer authorizer,
      BackgroundServiceProvider backgroundService, AppPreferences appPreferences,
      PrefStore prefStore) {
    return new DeveloperSettingsViewModel(application, session, authorizer, backgroundService, appPreferences, prefStore);
  }

  @Override
  public DeveloperSettingsViewModel get() {
    // The six providers are called left to right. If authorizerProvider throws, only the
    // application and session providers have run, and no view model is created.
    return newInstance(applicationProvider.get(), sessionProvider.get(), authorizerProvider.get(), backgroundServiceProvider.get(), appPreferencesProvider.get(), prefStoreProvider.get());
  }
}
