/*
 * Builds PhoneLocationSetupViewModel instances from five providers: the application, a
 * UserRepository, a FamilyGroupRepository, a PhoneLocationRepository and a SharedPrefsStore.
 * Construction and create() only record the providers. get() resolves each of them on every call
 * and hands them to newInstance(), the single call site of the view model constructor. No built
 * instance is kept, so each get() yields a new view model.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.FamilyGroupRepository;
import app.di4.UserRepository;
import app.log.PhoneLocationRepository;

import dagger.internal.Factory;

import prefs.SharedPrefsStore;

import javax.inject.Provider;

public final class PhoneLocationSetupViewModelFactory implements Factory<PhoneLocationSetupViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserRepository> sessionStoreProvider;

  private final Provider<FamilyGroupRepository> kidStoreProvider;

  /**
   * The PhoneLocationRepository provider is asked only inside get(). Any failure behind it
   * surfaces when a view model is requested, not when this factory is created.
   */
  private final Provider<PhoneLocationRepository> phoneLocationRepositoryProvider;

  private final Provider<SharedPrefsStore> settingsStoreProvider;

  public PhoneLocationSetupViewModelFactory(Provider<Application> applicationProvider,
      Provider<UserRepository> sessionStoreProvider,
      Provider<FamilyGroupRepository> kidStoreProvider,
      Provider<PhoneLocationRepository> phoneLocationRepositoryProvider,
      Provider<SharedPrefsStore> settingsStoreProvider) {
    this.applicationProvider = applicationProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.kidStoreProvider = kidStoreProvider;
    this.phoneLocationRepositoryProvider = phoneLocationRepositoryProvider;
    this.settingsStoreProvider = settingsStoreProvider;
  }

  @Override
  public PhoneLocationSetupViewModel get() {
    // Resolution runs in argument order, so the UserRepository and FamilyGroupRepository providers
    // are asked before the PhoneLocationRepository provider. A throw from one of them stops the
    // call before the later providers are reached.
    return newInstance(applicationProvider.get(), sessionStoreProvider.get(), kidStoreProvider.get(), phoneLocationRepositoryProvider.get(), settingsStoreProvider.get());
  }

  public static PhoneLocationSetupViewModelFactory create(Provider<Application> applicationProvider,
      Provider<UserRepository> sessionStoreProvider,
      Provider<FamilyGroupRepository> kidStoreProvider,
      Provider<PhoneLocationRepository> phoneLocationRepositoryProvider,
      Provider<SharedPrefsStore> settingsStoreProvider) {
    return new PhoneLocationSetupViewModelFactory(applicationProvider, sessionStoreProvider, kidStoreProvider, phoneLocationRepositoryProvider, settingsStoreProvider);
  }

  public static PhoneLocationSetupViewModel newInstance(Application application,
      UserRepository sessionStore, FamilyGroupRepository kidStore,
      PhoneLocationRepository phoneLocationRepository, SharedPrefsStore settingsStore) {
    // All five parameter types differ. The order must still match the PhoneLocationSetupViewModel
    // constructor for compilation to succeed.
    return new PhoneLocationSetupViewModel(application, sessionStore, kidStore, phoneLocationRepository, settingsStore);
  }
}
