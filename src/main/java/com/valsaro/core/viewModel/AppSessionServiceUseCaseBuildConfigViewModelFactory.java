/*
 * Builds GlobalSettingsViewModel instances for Dagger from five providers: Application,
 * UserRepository, ContactInviteRepository, FamilyGroupRepository and IBuildConfigProvider. The
 * constructor and create() just capture them. Every get() resolves all five in field order and
 * routes the values through newInstance into the view model constructor, producing a new object
 * per call.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.ContactInviteRepository;
import app.di4.FamilyGroupRepository;
import app.di4.UserRepository;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies GlobalSettingsViewModel.
 */
public final class AppSessionServiceUseCaseBuildConfigViewModelFactory implements Factory<GlobalSettingsViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserRepository> sessionProvider;

  /**
   * The contact-invite and family-group repositories arrive as separate dependencies; the factory
   * never derives one from the other.
   */
  private final Provider<ContactInviteRepository> contactInviteRepositoryProvider;

  private final Provider<FamilyGroupRepository> familyGroupRepositoryProvider;

  /**
   * Holds the IBuildConfigProvider interface, not the km.BuildConfigProvider class taken by
   * the loggerProvider factories.
   */
  private final Provider<IBuildConfigProvider> buildConfigProvider;

  /**
   * No null checks are made. A null provider is noticed only when get() dereferences it.
   */
  public AppSessionServiceUseCaseBuildConfigViewModelFactory(
      Provider<Application> applicationProvider, Provider<UserRepository> sessionProvider,
      Provider<ContactInviteRepository> contactInviteRepositoryProvider,
      Provider<FamilyGroupRepository> familyGroupRepositoryProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    this.applicationProvider = applicationProvider;
    this.sessionProvider = sessionProvider;
    this.contactInviteRepositoryProvider = contactInviteRepositoryProvider;
    this.familyGroupRepositoryProvider = familyGroupRepositoryProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  public static AppSessionServiceUseCaseBuildConfigViewModelFactory create(
      Provider<Application> applicationProvider, Provider<UserRepository> sessionProvider,
      Provider<ContactInviteRepository> contactInviteRepositoryProvider,
      Provider<FamilyGroupRepository> familyGroupRepositoryProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    // create() and the constructor take identical arguments in identical order.
    return new AppSessionServiceUseCaseBuildConfigViewModelFactory(applicationProvider, sessionProvider, contactInviteRepositoryProvider, familyGroupRepositoryProvider, buildConfigProvider);
  }

  /**
   * The order application, session, contactInviteRepository, familyGroupRepository, buildConfig must match the
   * GlobalSettingsViewModel constructor.
   */
  public static GlobalSettingsViewModel newInstance(Application application, UserRepository session,
      ContactInviteRepository contactInviteRepository, FamilyGroupRepository familyGroupRepository,
      IBuildConfigProvider buildConfig) {
    return new GlobalSettingsViewModel(application, session, contactInviteRepository, familyGroupRepository, buildConfig);
  }

  @Override
  public GlobalSettingsViewModel get() {
    // Providers are called left to right. If familyGroupRepositoryProvider throws, three providers
    // have already been called, buildConfigProvider is skipped and nothing is constructed.
    return newInstance(applicationProvider.get(), sessionProvider.get(), contactInviteRepositoryProvider.get(), familyGroupRepositoryProvider.get(), buildConfigProvider.get());
  }
}
