/*
 * Builds InviteNewMembersViewModel instances for Dagger from four providers. Each get() resolves
 * the application, the family-group repository, the session and the km.BuildConfigProvider in that
 * order and passes them through newInstance to the constructor, so every call yields a new view
 * model.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.FamilyGroupRepository;
import app.di4.UserRepository;

import dagger.internal.Factory;

import km.BuildConfigProvider;

import javax.inject.Provider;

/**
 * Supplies InviteNewMembersViewModel.
 */
public final class AppUseCaseSessionLoggerViewModelFactory implements Factory<InviteNewMembersViewModel> {
  private final Provider<Application> applicationProvider;

  /**
   * Named useCaseProvider but typed to FamilyGroupRepository. Unlike most factories here, it comes
   * before the session.
   */
  private final Provider<FamilyGroupRepository> useCaseProvider;

  private final Provider<UserRepository> sessionProvider;

  /**
   * The km.BuildConfigProvider class, not the IBuildConfigProvider interface used by some other
   * factories in this package.
   */
  private final Provider<BuildConfigProvider> buildConfigProvider;

  public AppUseCaseSessionLoggerViewModelFactory(Provider<Application> applicationProvider,
      Provider<FamilyGroupRepository> useCaseProvider, Provider<UserRepository> sessionProvider,
      Provider<BuildConfigProvider> buildConfigProvider) {
    this.applicationProvider = applicationProvider;
    this.useCaseProvider = useCaseProvider;
    this.sessionProvider = sessionProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  public static AppUseCaseSessionLoggerViewModelFactory create(
      Provider<Application> applicationProvider, Provider<FamilyGroupRepository> useCaseProvider,
      Provider<UserRepository> sessionProvider, Provider<BuildConfigProvider> buildConfigProvider) {
    return new AppUseCaseSessionLoggerViewModelFactory(applicationProvider, useCaseProvider, sessionProvider, buildConfigProvider);
  }

  /**
   * The order application, useCase, session, buildConfig must match the InviteNewMembersViewModel
   * constructor.
   */
  public static InviteNewMembersViewModel newInstance(Application application,
      FamilyGroupRepository useCase, UserRepository session, BuildConfigProvider buildConfig) {
    return new InviteNewMembersViewModel(application, useCase, session, buildConfig);
  }

  @Override
  public InviteNewMembersViewModel get() {
    return newInstance(applicationProvider.get(), useCaseProvider.get(), sessionProvider.get(), buildConfigProvider.get());
  }
}
