/*
 * Builds PhoneLocationPermissionsViewModel instances for Dagger from five providers. The
 * constructor and create() store them, and each get() resolves the application, session,
 * family-group repository, phone-location repository and SharedPrefsStore in that order. The
 * values pass through newInstance into the view model constructor, so each call returns a new
 * instance.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.FamilyGroupRepository;
import app.di4.UserRepository;
import app.log.PhoneLocationRepository;

import dagger.internal.Factory;

import prefs.SharedPrefsStore;

import javax.inject.Provider;

/**
 * Supplies PhoneLocationPermissionsViewModel.
 */
public final class AppSessionUseCaseControllerNavigatorTrackerViewModelFactory implements Factory<PhoneLocationPermissionsViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserRepository> sessionProvider;

  /**
   * Placed third here, directly after the session, which differs from the
   * PhoneLocationTermsViewModel factory, where this repository is last.
   */
  private final Provider<FamilyGroupRepository> familyGroupRepositoryProvider;

  private final Provider<PhoneLocationRepository> phoneLocationRepositoryProvider;

  private final Provider<SharedPrefsStore> sharedPrefsStoreProvider;

  /**
   * Only stores references; resolution is deferred to get().
   */
  public AppSessionUseCaseControllerNavigatorTrackerViewModelFactory(
      Provider<Application> applicationProvider, Provider<UserRepository> sessionProvider,
      Provider<FamilyGroupRepository> familyGroupRepositoryProvider,
      Provider<PhoneLocationRepository> phoneLocationRepositoryProvider,
      Provider<SharedPrefsStore> sharedPrefsStoreProvider) {
    this.applicationProvider = applicationProvider;
    this.sessionProvider = sessionProvider;
    this.familyGroupRepositoryProvider = familyGroupRepositoryProvider;
    this.phoneLocationRepositoryProvider = phoneLocationRepositoryProvider;
    this.sharedPrefsStoreProvider = sharedPrefsStoreProvider;
  }

  /**
   * Static twin of the constructor with the same five parameters in the same order.
   */
  public static AppSessionUseCaseControllerNavigatorTrackerViewModelFactory create(
      Provider<Application> applicationProvider, Provider<UserRepository> sessionProvider,
      Provider<FamilyGroupRepository> familyGroupRepositoryProvider,
      Provider<PhoneLocationRepository> phoneLocationRepositoryProvider,
      Provider<SharedPrefsStore> sharedPrefsStoreProvider) {
    return new AppSessionUseCaseControllerNavigatorTrackerViewModelFactory(applicationProvider, sessionProvider, familyGroupRepositoryProvider, phoneLocationRepositoryProvider, sharedPrefsStoreProvider);
  }

  /**
   * This is the same parameter list as the OnboardingViewModel factory. Keep the order
   * application, session, familyGroupRepository, phoneLocationRepository, sharedPrefsStore in step with this constructor.
   */
  public static PhoneLocationPermissionsViewModel newInstance(Application application,
      UserRepository session, FamilyGroupRepository familyGroupRepository, PhoneLocationRepository phoneLocationRepository,
      SharedPrefsStore sharedPrefsStore) {
    return new PhoneLocationPermissionsViewModel(application, session, familyGroupRepository, phoneLocationRepository, sharedPrefsStore);
  }

  @Override
  public PhoneLocationPermissionsViewModel get() {
    // Arguments are evaluated left to right. If phoneLocationRepositoryProvider throws,
    // sharedPrefsStoreProvider is never asked and no view model exists.
    return newInstance(applicationProvider.get(), sessionProvider.get(), familyGroupRepositoryProvider.get(), phoneLocationRepositoryProvider.get(), sharedPrefsStoreProvider.get());
  }
}
