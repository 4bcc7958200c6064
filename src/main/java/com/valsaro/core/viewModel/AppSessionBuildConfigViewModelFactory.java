/*
 * Builds NotificationSettingsViewModel instances for Dagger from an Application, a UserRepository
 * and an IBuildConfigProvider. On every call, get() resolves the three providers in that order and
 * passes them to newInstance, which constructs a new view model.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.UserRepository;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies NotificationSettingsViewModel. The build config dependency is the IBuildConfigProvider
 * interface, not km.BuildConfigProvider.
 */
public final class AppSessionBuildConfigViewModelFactory implements Factory<NotificationSettingsViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserRepository> sessionProvider;

  private final Provider<IBuildConfigProvider> buildConfigProvider;

  public AppSessionBuildConfigViewModelFactory(Provider<Application> applicationProvider,
      Provider<UserRepository> sessionProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    this.applicationProvider = applicationProvider;
    this.sessionProvider = sessionProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  public static AppSessionBuildConfigViewModelFactory create(
      Provider<Application> applicationProvider, Provider<UserRepository> sessionProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    return new AppSessionBuildConfigViewModelFactory(applicationProvider, sessionProvider, buildConfigProvider);
  }

  /**
   * Usable without Dagger when the three objects are already at hand. The order must track the
   * NotificationSettingsViewModel constructor.
   */
  public static NotificationSettingsViewModel newInstance(Application application,
      UserRepository session, IBuildConfigProvider buildConfig) {
    return new NotificationSettingsViewModel(application, session, buildConfig);
  }

  @Override
  public NotificationSettingsViewModel get() {
    // Nothing is cached here, so whether the session object is shared between view models depends
    // on how sessionProvider is bound.
    return newInstance(applicationProvider.get(), sessionProvider.get(), buildConfigProvider.get());
  }
}
