/*
 * Builds DashboardViewModel instances from seven providers: the application, a UserRepository, a
 * FamilyGroupRepository, a ThingRepository, a PhoneLocationRepository, a SharedPrefsStore and a
 * km.BuildConfigProvider. The constructor and create() only store these providers. get() resolves
 * all seven on every call and passes them to newInstance(), which calls the view model constructor
 * with the same argument order. Nothing is cached, so each get() yields a separate view model.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.FamilyGroupRepository;
import app.di4.UserRepository;
import app.log.PhoneLocationRepository;

import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import km.BuildConfigProvider;

import prefs.SharedPrefsStore;

import javax.inject.Provider;

public final class DashboardViewModel_Factory implements Factory<DashboardViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserRepository> sessionStoreProvider;

  private final Provider<FamilyGroupRepository> kidStoreProvider;

  private final Provider<ThingRepository> kidsRepositoryProvider;

  private final Provider<PhoneLocationRepository> phoneLocationRepositoryProvider;

  private final Provider<SharedPrefsStore> settingsStoreProvider;

  /**
   * This uses the km.BuildConfigProvider type. Several sibling factories take IBuildConfigProvider
   * instead, so a binding for one type does not satisfy the other.
   */
  private final Provider<BuildConfigProvider> buildConfigProvider;

  public DashboardViewModel_Factory(Provider<Application> applicationProvider,
      Provider<UserRepository> sessionStoreProvider,
      Provider<FamilyGroupRepository> kidStoreProvider,
      Provider<ThingRepository> kidsRepositoryProvider,
      Provider<PhoneLocationRepository> phoneLocationRepositoryProvider,
      Provider<SharedPrefsStore> settingsStoreProvider,
      Provider<BuildConfigProvider> buildConfigProvider) {
    this.applicationProvider = applicationProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.kidStoreProvider = kidStoreProvider;
    this.kidsRepositoryProvider = kidsRepositoryProvider;
    this.phoneLocationRepositoryProvider = phoneLocationRepositoryProvider;
    this.settingsStoreProvider = settingsStoreProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  @Override
  public DashboardViewModel get() {
    // The providers are asked left to right. An exception from, say, the PhoneLocationRepository
    // provider stops the call before the SharedPrefsStore and build config providers are reached.
    return newInstance(applicationProvider.get(), sessionStoreProvider.get(), kidStoreProvider.get(), kidsRepositoryProvider.get(), phoneLocationRepositoryProvider.get(), settingsStoreProvider.get(), buildConfigProvider.get());
  }

  public static DashboardViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<UserRepository> sessionStoreProvider,
      Provider<FamilyGroupRepository> kidStoreProvider,
      Provider<ThingRepository> kidsRepositoryProvider,
      Provider<PhoneLocationRepository> phoneLocationRepositoryProvider,
      Provider<SharedPrefsStore> settingsStoreProvider,
      Provider<BuildConfigProvider> buildConfigProvider) {
    return new DashboardViewModel_Factory(applicationProvider, sessionStoreProvider, kidStoreProvider, kidsRepositoryProvider, phoneLocationRepositoryProvider, settingsStoreProvider, buildConfigProvider);
  }

  public static DashboardViewModel newInstance(Application application,
      UserRepository sessionStore, FamilyGroupRepository kidStore,
      ThingRepository kidsRepository, PhoneLocationRepository phoneLocationRepository,
      SharedPrefsStore settingsStore, BuildConfigProvider buildConfig) {
    // Each parameter has a distinct type. Because of that, passing the arguments in a different
    // order from the DashboardViewModel constructor fails to compile instead of silently swapping
    // values.
    return new DashboardViewModel(application, sessionStore, kidStore, kidsRepository, phoneLocationRepository, settingsStore, buildConfig);
  }
}
