package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.FamilyGroupRepository;
import app.di4.UserRepository;
import app.log.PhoneLocationRepository;

import dagger.internal.Factory;

import prefs.SharedPrefsStore;

import javax.inject.Provider;

/**
 * Supplies PhoneLocationPermissionsViewModel. controllerProvider yields a PhoneLocationRepository,
 * navigatorProvider a SharedPrefsStore and useCaseProvider a FamilyGroupRepository.
 */
public final class AppSessionUseCaseControllerNavigatorTrackerViewModelFactory implements Factory<PhoneLocationPermissionsViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserRepository> sessionProvider;

  private final Provider<FamilyGroupRepository> useCaseProvider;

  private final Provider<PhoneLocationRepository> controllerProvider;

  private final Provider<SharedPrefsStore> navigatorProvider;

  public AppSessionUseCaseControllerNavigatorTrackerViewModelFactory(
      Provider<Application> applicationProvider, Provider<UserRepository> sessionProvider,
      Provider<FamilyGroupRepository> useCaseProvider,
      Provider<PhoneLocationRepository> controllerProvider,
      Provider<SharedPrefsStore> navigatorProvider) {
    this.applicationProvider = applicationProvider;
    this.sessionProvider = sessionProvider;
    this.useCaseProvider = useCaseProvider;
    this.controllerProvider = controllerProvider;
    this.navigatorProvider = navigatorProvider;
  }

  public static AppSessionUseCaseControllerNavigatorTrackerViewModelFactory create(
      Provider<Application> applicationProvider, Provider<UserRepository> sessionProvider,
      Provider<FamilyGroupRepository> useCaseProvider,
      Provider<PhoneLocationRepository> controllerProvider,
      Provider<SharedPrefsStore> navigatorProvider) {
    return new AppSessionUseCaseControllerNavigatorTrackerViewModelFactory(applicationProvider, sessionProvider, useCaseProvider, controllerProvider, navigatorProvider);
  }

  /**
   * This is the same parameter list as the OnboardingViewModel factory. Keep the order
   * application, session, useCase, controller, navigator in step with this constructor.
   */
  public static PhoneLocationPermissionsViewModel newInstance(Application application,
      UserRepository session, FamilyGroupRepository useCase, PhoneLocationRepository controller,
      SharedPrefsStore navigator) {
    return new PhoneLocationPermissionsViewModel(application, session, useCase, controller, navigator);
  }

  /**
   * Each call resolves all five providers in order and returns a new instance. A provider that
   * throws stops construction.
   */
  @Override
  public PhoneLocationPermissionsViewModel get() {
    return newInstance(applicationProvider.get(), sessionProvider.get(), useCaseProvider.get(), controllerProvider.get(), navigatorProvider.get());
  }
}
