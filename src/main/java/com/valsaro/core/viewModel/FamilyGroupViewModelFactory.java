/*
 * Builds FamilyGroupViewModel instances from five providers: the application, a ThingRepository, a
 * UserRepository, a FamilyGroupRepository and a SharedPrefsStore. get() resolves every provider on
 * each call and forwards the results to newInstance(), which holds the only call to the view model
 * constructor. create() is a static equivalent of the constructor. Neither one resolves anything.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.FamilyGroupRepository;
import app.di4.UserRepository;

import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import prefs.SharedPrefsStore;

import javax.inject.Provider;

public final class FamilyGroupViewModelFactory implements Factory<FamilyGroupViewModel> {
  private final Provider<Application> applicationProvider;

  /**
   * The ThingRepository provider comes second here, ahead of the UserRepository provider. That is
   * the order FamilyGroupViewModel expects, and every signature in this class follows it.
   */
  private final Provider<ThingRepository> kidsRepositoryProvider;

  private final Provider<UserRepository> sessionStoreProvider;

  private final Provider<FamilyGroupRepository> kidStoreProvider;

  private final Provider<SharedPrefsStore> settingsStoreProvider;

  public FamilyGroupViewModelFactory(Provider<Application> applicationProvider,
      Provider<ThingRepository> kidsRepositoryProvider,
      Provider<UserRepository> sessionStoreProvider,
      Provider<FamilyGroupRepository> kidStoreProvider,
      Provider<SharedPrefsStore> settingsStoreProvider) {
    this.applicationProvider = applicationProvider;
    this.kidsRepositoryProvider = kidsRepositoryProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.kidStoreProvider = kidStoreProvider;
    this.settingsStoreProvider = settingsStoreProvider;
  }

  @Override
  public FamilyGroupViewModel get() {
    // The view model is not cached. Two calls give two FamilyGroupViewModel objects, and any
    // sharing of the repositories between them comes from the providers, not from this class.
    return newInstance(applicationProvider.get(), kidsRepositoryProvider.get(), sessionStoreProvider.get(), kidStoreProvider.get(), settingsStoreProvider.get());
  }

  public static FamilyGroupViewModelFactory create(Provider<Application> applicationProvider,
      Provider<ThingRepository> kidsRepositoryProvider,
      Provider<UserRepository> sessionStoreProvider,
      Provider<FamilyGroupRepository> kidStoreProvider,
      Provider<SharedPrefsStore> settingsStoreProvider) {
    return new FamilyGroupViewModelFactory(applicationProvider, kidsRepositoryProvider, sessionStoreProvider, kidStoreProvider, settingsStoreProvider);
  }

  public static FamilyGroupViewModel newInstance(Application application,
      ThingRepository kidsRepository, UserRepository sessionStore,
      FamilyGroupRepository kidStore, SharedPrefsStore settingsStore) {
    return new FamilyGroupViewModel(application, kidsRepository, sessionStore, kidStore, settingsStore);
  }
}
