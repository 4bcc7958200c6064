/*
 * Builds OnboardingViewModel instances for Dagger. Five providers for the application, the
 * session, the family-group repository, the phone-location repository and the SharedPrefsStore are
 * stored at construction. Each get() resolves them in that order and passes them to newInstance,
 * which calls the OnboardingViewModel constructor, so every call yields a new object.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.FamilyGroupRepository;
import app.di4.UserRepository;
import app.log.PhoneLocationRepository;

import dagger.internal.Factory;

import prefs.SharedPrefsStore;

import javax.inject.Provider;

public final class AppSessionUseCaseControllerNavigatorViewModelFactory implements Factory<OnboardingViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserRepository> sessionProvider;

  /**
   * The family-group repository is taken directly after the session, matching the newInstance
   * parameter order.
   */
  private final Provider<FamilyGroupRepository> familyGroupRepositoryProvider;

  private final Provider<PhoneLocationRepository> phoneLocationRepositoryProvider;

  private final Provider<SharedPrefsStore> sharedPrefsStoreProvider;

  /**
   * No validation is done. A null provider fails only when get() calls it.
   */
  public AppSessionUseCaseControllerNavigatorViewModelFactory(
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

  public static AppSessionUseCaseControllerNavigatorViewModelFactory create(
      Provider<Application> applicationProvider, Provider<UserRepository> sessionProvider,
      Provider<FamilyGroupRepository> familyGroupRepositoryProvider,
      Provider<PhoneLocationRepository> phoneLocationRepositoryProvider,
      Provider<SharedPrefsStore> sharedPrefsStoreProvider) {
    // Equivalent to calling the constructor directly.
    return new AppSessionUseCaseControllerNavigatorViewModelFactory(applicationProvider, sessionProvider, familyGroupRepositoryProvider, phoneLocationRepositoryProvider, sharedPrefsStoreProvider);
  }

  /**
   * After application the order is session, familyGroupRepository, phoneLocationRepository, sharedPrefsStore. Keep it in step with
   * the OnboardingViewModel constructor.
   */
  public static OnboardingViewModel newInstance(Application application, UserRepository session,
      FamilyGroupRepository familyGroupRepository, PhoneLocationRepository phoneLocationRepository,
      SharedPrefsStore sharedPrefsStore) {
    return new OnboardingViewModel(application, session, familyGroupRepository, phoneLocationRepository, sharedPrefsStore);
  }

  @Override
  public OnboardingViewModel get() {
    // Each call asks all five providers again, left to right. If sessionProvider throws, only
    // applicationProvider has run, and the view model is not built.
    return newInstance(applicationProvider.get(), sessionProvider.get(), familyGroupRepositoryProvider.get(), phoneLocationRepositoryProvider.get(), sharedPrefsStoreProvider.get());
  }
}
