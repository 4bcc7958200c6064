/*
 * The seven providers are held from construction and are not asked until get() runs. create() is
 * only a static route to the same constructor. newInstance() is where the LoginViewModel
 * constructor is called, whether it is reached from get() or directly by code that already holds
 * resolved dependencies.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.FamilyGroupRepository;
import app.di4.UserRepository;
import app.log.PhoneLocationRepository;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import prefs.SharedPrefsStore;

import javax.inject.Provider;

/**
 * Builds a LoginViewModel from seven providers and keeps no resolved instance between calls.
 */
public final class KidDetailViewModelFactory implements Factory<LoginViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<ThingRepository> kidsRepositoryProvider;

  private final Provider<FamilyGroupRepository> kidStoreProvider;

  private final Provider<UserRepository> sessionStoreProvider;

  /**
   * This factory takes the IBuildConfigProvider type. Factories that take km.BuildConfigProvider
   * need a separate binding.
   */
  private final Provider<IBuildConfigProvider> buildConfigProvider;

  private final Provider<PhoneLocationRepository> phoneLocationRepositoryProvider;

  /**
   * No null checks are made on the providers. A null stored here causes a NullPointerException
   * only when get() calls it, not when the factory is built.
   */
  private final Provider<SharedPrefsStore> settingsStoreProvider;

  public KidDetailViewModelFactory(Provider<Application> applicationProvider,
      Provider<ThingRepository> kidsRepositoryProvider,
      Provider<FamilyGroupRepository> kidStoreProvider,
      Provider<UserRepository> sessionStoreProvider,
      Provider<IBuildConfigProvider> buildConfigProvider,
      Provider<PhoneLocationRepository> phoneLocationRepositoryProvider,
      Provider<SharedPrefsStore> settingsStoreProvider) {
    this.applicationProvider = applicationProvider;
    this.kidsRepositoryProvider = kidsRepositoryProvider;
    this.kidStoreProvider = kidStoreProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.buildConfigProvider = buildConfigProvider;
    this.phoneLocationRepositoryProvider = phoneLocationRepositoryProvider;
    this.settingsStoreProvider = settingsStoreProvider;
  }

  @Override
  public LoginViewModel get() {
    // The providers are resolved in this exact left-to-right order. For example, if the
    // PhoneLocationRepository provider throws, the SharedPrefsStore provider is never asked, and
    // no LoginViewModel is returned.
    return newInstance(applicationProvider.get(), kidsRepositoryProvider.get(), kidStoreProvider.get(), sessionStoreProvider.get(), buildConfigProvider.get(), phoneLocationRepositoryProvider.get(), settingsStoreProvider.get());
  }

  public static KidDetailViewModelFactory create(Provider<Application> applicationProvider,
      Provider<ThingRepository> kidsRepositoryProvider,
      Provider<FamilyGroupRepository> kidStoreProvider,
      Provider<UserRepository> sessionStoreProvider,
      Provider<IBuildConfigProvider> buildConfigProvider,
      Provider<PhoneLocationRepository> phoneLocationRepositoryProvider,
      Provider<SharedPrefsStore> settingsStoreProvider) {
    return new KidDetailViewModelFactory(applicationProvider, kidsRepositoryProvider, kidStoreProvider, sessionStoreProvider, buildConfigProvider, phoneLocationRepositoryProvider, settingsStoreProvider);
  }

  public static LoginViewModel newInstance(Application application,
      ThingRepository kidsRepository, FamilyGroupRepository kidStore,
      UserRepository sessionStore, IBuildConfigProvider buildConfig,
      PhoneLocationRepository phoneLocationRepository, SharedPrefsStore settingsStore) {
    // Every parameter has its own type, so a mismatch with the order of the LoginViewModel
    // constructor would fail to compile instead of swapping dependencies.
    return new LoginViewModel(application, kidsRepository, kidStore, sessionStore, buildConfig, phoneLocationRepository, settingsStore);
  }
}
