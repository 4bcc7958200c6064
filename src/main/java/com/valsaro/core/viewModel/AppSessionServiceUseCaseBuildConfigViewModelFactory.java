package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.ContactInviteRepository;
import app.di4.FamilyGroupRepository;
import app.di4.UserRepository;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies GlobalSettingsViewModel. serviceProvider yields a ContactInviteRepository and
 * useCaseProvider a FamilyGroupRepository.
 */
public final class AppSessionServiceUseCaseBuildConfigViewModelFactory implements Factory<GlobalSettingsViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserRepository> sessionProvider;

  private final Provider<ContactInviteRepository> serviceProvider;

  private final Provider<FamilyGroupRepository> useCaseProvider;

  /**
   * Holds the IBuildConfigProvider interface, not the km.BuildConfigProvider class taken by
   * the loggerProvider factories.
   */
  private final Provider<IBuildConfigProvider> buildConfigProvider;

  public AppSessionServiceUseCaseBuildConfigViewModelFactory(
      Provider<Application> applicationProvider, Provider<UserRepository> sessionProvider,
      Provider<ContactInviteRepository> serviceProvider,
      Provider<FamilyGroupRepository> useCaseProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    this.applicationProvider = applicationProvider;
    this.sessionProvider = sessionProvider;
    this.serviceProvider = serviceProvider;
    this.useCaseProvider = useCaseProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  public static AppSessionServiceUseCaseBuildConfigViewModelFactory create(
      Provider<Application> applicationProvider, Provider<UserRepository> sessionProvider,
      Provider<ContactInviteRepository> serviceProvider,
      Provider<FamilyGroupRepository> useCaseProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    return new AppSessionServiceUseCaseBuildConfigViewModelFactory(applicationProvider, sessionProvider, serviceProvider, useCaseProvider, buildConfigProvider);
  }

  /**
   * The order application, session, service, useCase, buildConfig must match the
   * GlobalSettingsViewModel constructor.
   */
  public static GlobalSettingsViewModel newInstance(Application application, UserRepository session,
      ContactInviteRepository service, FamilyGroupRepository useCase,
      IBuildConfigProvider buildConfig) {
    return new GlobalSettingsViewModel(application, session, service, useCase, buildConfig);
  }

  /**
   * Returns a new instance per call, with providers resolved left to right.
   */
  @Override
  public GlobalSettingsViewModel get() {
    return newInstance(applicationProvider.get(), sessionProvider.get(), serviceProvider.get(), useCaseProvider.get(), buildConfigProvider.get());
  }
}
