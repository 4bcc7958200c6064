package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.FamilyGroupRepository;
import app.di4.UserRepository;
import app.log.PhoneLocationRepository;

import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import prefs.SharedPrefsStore;

import javax.inject.Provider;

/**
 * Supplies PhoneLocationTermsViewModel from six providers. controllerProvider yields a
 * PhoneLocationRepository, navigatorProvider a SharedPrefsStore and useCaseProvider a
 * FamilyGroupRepository.
 */
public final class AppSessionRepositoryControllerNavigatorUseCaseFactory implements Factory<PhoneLocationTermsViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserRepository> sessionProvider;

  private final Provider<ThingRepository> repositoryProvider;

  private final Provider<PhoneLocationRepository> controllerProvider;

  private final Provider<SharedPrefsStore> navigatorProvider;

  private final Provider<FamilyGroupRepository> useCaseProvider;

  public AppSessionRepositoryControllerNavigatorUseCaseFactory(
      Provider<Application> applicationProvider, Provider<UserRepository> sessionProvider,
      Provider<ThingRepository> repositoryProvider,
      Provider<PhoneLocationRepository> controllerProvider,
      Provider<SharedPrefsStore> navigatorProvider,
      Provider<FamilyGroupRepository> useCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.sessionProvider = sessionProvider;
    this.repositoryProvider = repositoryProvider;
    this.controllerProvider = controllerProvider;
    this.navigatorProvider = navigatorProvider;
    this.useCaseProvider = useCaseProvider;
  }

  public static AppSessionRepositoryControllerNavigatorUseCaseFactory create(
      Provider<Application> applicationProvider, Provider<UserRepository> sessionProvider,
      Provider<ThingRepository> repositoryProvider,
      Provider<PhoneLocationRepository> controllerProvider,
      Provider<SharedPrefsStore> navigatorProvider,
      Provider<FamilyGroupRepository> useCaseProvider) {
    return new AppSessionRepositoryControllerNavigatorUseCaseFactory(applicationProvider, sessionProvider, repositoryProvider, controllerProvider, navigatorProvider, useCaseProvider);
  }

  /**
   * All six parameter types differ, so a reordered argument fails to compile instead of wiring the
   * wrong dependency.
   */
  public static PhoneLocationTermsViewModel newInstance(Application application,
      UserRepository session, ThingRepository repository, PhoneLocationRepository controller,
      SharedPrefsStore navigator, FamilyGroupRepository useCase) {
    return new PhoneLocationTermsViewModel(application, session, repository, controller, navigator, useCase);
  }

  /**
   * Resolves the six providers in declaration order on every call. If one throws, the exception
   * propagates and no view model is built.
   */
  @Override
  public PhoneLocationTermsViewModel get() {
    return newInstance(applicationProvider.get(), sessionProvider.get(), repositoryProvider.get(), controllerProvider.get(), navigatorProvider.get(), useCaseProvider.get());
  }
}
