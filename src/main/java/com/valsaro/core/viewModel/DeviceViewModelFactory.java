/*
 * Supplies DeviceViewModel instances from six providers: the application, a UserRepository, a
 * ThingRepository, a FamilyGroupRepository, a SharedPrefStore and an IBuildConfigProvider. get()
 * resolves every provider on each call and forwards the values to newInstance(), the one caller of
 * the view model constructor. create() mirrors the constructor, and neither does any more than
 * store the providers.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.FamilyGroupRepository;
import app.di4.UserRepository;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import app.dialog.factory.SharedPrefStore;

import javax.inject.Provider;

public final class DeviceViewModelFactory implements Factory<DeviceViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserRepository> sessionStoreProvider;

  private final Provider<ThingRepository> kidsRepositoryProvider;

  private final Provider<FamilyGroupRepository> kidStoreProvider;

  /**
   * The SharedPrefStore type here is imported from app.dialog.factory. It is not the
   * prefs.SharedPrefsStore used by other factories, so it needs its own binding.
   */
  private final Provider<SharedPrefStore> sharedPrefStoreProvider;

  private final Provider<IBuildConfigProvider> buildConfigProvider;

  public DeviceViewModelFactory(Provider<Application> applicationProvider,
      Provider<UserRepository> sessionStoreProvider,
      Provider<ThingRepository> kidsRepositoryProvider,
      Provider<FamilyGroupRepository> kidStoreProvider,
      Provider<SharedPrefStore> sharedPrefStoreProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    this.applicationProvider = applicationProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    // The ThingRepository provider comes before the FamilyGroupRepository provider here. That
    // matches the parameter order of newInstance() and the DeviceViewModel constructor.
    this.kidsRepositoryProvider = kidsRepositoryProvider;
    this.kidStoreProvider = kidStoreProvider;
    this.sharedPrefStoreProvider = sharedPrefStoreProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  @Override
  public DeviceViewModel get() {
    // The six providers are resolved in argument order. If any of them throws, the rest are
    // skipped and no DeviceViewModel is created.
    return newInstance(applicationProvider.get(), sessionStoreProvider.get(), kidsRepositoryProvider.get(), kidStoreProvider.get(), sharedPrefStoreProvider.get(), buildConfigProvider.get());
  }

  public static DeviceViewModelFactory create(Provider<Application> applicationProvider,
      Provider<UserRepository> sessionStoreProvider,
      Provider<ThingRepository> kidsRepositoryProvider,
      Provider<FamilyGroupRepository> kidStoreProvider,
      Provider<SharedPrefStore> sharedPrefStoreProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    return new DeviceViewModelFactory(applicationProvider, sessionStoreProvider, kidsRepositoryProvider, kidStoreProvider, sharedPrefStoreProvider, buildConfigProvider);
  }

  public static DeviceViewModel newInstance(Application application, UserRepository sessionStore,
      ThingRepository kidsRepository, FamilyGroupRepository kidStore,
      SharedPrefStore sharedPrefStore, IBuildConfigProvider buildConfig) {
    return new DeviceViewModel(application, sessionStore, kidsRepository, kidStore, sharedPrefStore, buildConfig);
  }
}
