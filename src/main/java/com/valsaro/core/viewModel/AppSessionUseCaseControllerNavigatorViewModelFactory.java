package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.FamilyGroupRepository;
import app.di4.UserRepository;
import app.log.PhoneLocationRepository;

import dagger.internal.Factory;

import prefs.SharedPrefsStore;

import javax.inject.Provider;

/**
 * Supplies OnboardingViewModel. It takes the same five dependency types in the same order as the
 * PhoneLocationPermissionsViewModel factory, but builds a different view model.
 */
public final class AppSessionUseCaseControllerNavigatorViewModelFactory implements Factory<OnboardingViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserRepository> sessionProvider;

  private final Provider<FamilyGroupRepository> useCaseProvider;

  private final Provider<PhoneLocationRepository> controllerProvider;

  private final Provider<SharedPrefsStore> navigatorProvider;

  public AppSessionUseCaseControllerNavigatorViewModelFactory(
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

  public static AppSessionUseCaseControllerNavigatorViewModelFactory create(
      Provider<Application> applicationProvider, Provider<UserRepository> sessionProvider,
      Provider<FamilyGroupRepository> useCaseProvider,
      Provider<PhoneLocationRepository> controllerProvider,
      Provider<SharedPrefsStore> navigatorProvider) {
    return new AppSessionUseCaseControllerNavigatorViewModelFactory(applicationProvider, sessionProvider, useCaseProvider, controllerProvider, navigatorProvider);
  }

  /**
   * After application the order is session, useCase, controller, navigator. Keep it in step with
   * the OnboardingViewModel constructor.
   */
  public static OnboardingViewModel newInstance(Application application, UserRepository session,
      FamilyGroupRepository useCase, PhoneLocationRepository controller,
      SharedPrefsStore navigator) {
    return new OnboardingViewModel(application, session, useCase, controller, navigator);
  }

  /**
   * Providers are resolved here rather than at construction, and every call returns a new
   * instance.
   */
  @Override
  public OnboardingViewModel get() {
    return newInstance(applicationProvider.get(), sessionProvider.get(), useCaseProvider.get(), controllerProvider.get(), navigatorProvider.get());
  }
}
