/*
 * Builds InviteMembersViewModel instances from four providers: the application, a
 * FamilyGroupRepository, a UserRepository and a km.BuildConfigProvider. get() resolves each
 * provider on every call and forwards the values to newInstance(), where the view model
 * constructor is called. create() and the constructor only store the providers.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.FamilyGroupRepository;
import app.di4.UserRepository;

import dagger.internal.Factory;

import km.BuildConfigProvider;

import javax.inject.Provider;

public final class UsageViewModelFactory implements Factory<InviteMembersViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<FamilyGroupRepository> kidStoreProvider;

  private final Provider<UserRepository> sessionStoreProvider;

  /**
   * This holds the km.BuildConfigProvider type, so it needs a binding under that type, separate
   * from IBuildConfigProvider.
   */
  private final Provider<BuildConfigProvider> buildConfigProvider;

  public UsageViewModelFactory(Provider<Application> applicationProvider,
      Provider<FamilyGroupRepository> kidStoreProvider,
      Provider<UserRepository> sessionStoreProvider,
      Provider<BuildConfigProvider> buildConfigProvider) {
    this.applicationProvider = applicationProvider;
    this.kidStoreProvider = kidStoreProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  @Override
  public InviteMembersViewModel get() {
    // Each call resolves all four providers again and builds a new InviteMembersViewModel. Nothing
    // is kept between calls.
    return newInstance(applicationProvider.get(), kidStoreProvider.get(), sessionStoreProvider.get(), buildConfigProvider.get());
  }

  public static UsageViewModelFactory create(Provider<Application> applicationProvider,
      Provider<FamilyGroupRepository> kidStoreProvider,
      Provider<UserRepository> sessionStoreProvider,
      Provider<BuildConfigProvider> buildConfigProvider) {
    return new UsageViewModelFactory(applicationProvider, kidStoreProvider, sessionStoreProvider, buildConfigProvider);
  }

  public static InviteMembersViewModel newInstance(Application application,
      FamilyGroupRepository kidStore, UserRepository sessionStore,
      BuildConfigProvider buildConfig) {
    return new InviteMembersViewModel(application, kidStore, sessionStore, buildConfig);
  }
}
