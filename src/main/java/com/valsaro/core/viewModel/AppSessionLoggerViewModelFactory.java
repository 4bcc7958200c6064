/*
 * Builds BirthdayViewModel instances for Dagger from an Application, a UserRepository and a
 * km.BuildConfigProvider. No logger is passed, whatever the class name says. Each get() resolves
 * the three providers and calls newInstance, which constructs a new view model.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.UserRepository;

import dagger.internal.Factory;

import km.BuildConfigProvider;

import javax.inject.Provider;

public final class AppSessionLoggerViewModelFactory implements Factory<BirthdayViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserRepository> sessionProvider;

  /**
   * Typed to the km.BuildConfigProvider class. Dagger keys bindings by exact type, so a binding
   * for the IBuildConfigProvider interface does not satisfy this provider.
   */
  private final Provider<BuildConfigProvider> buildConfigProvider;

  public AppSessionLoggerViewModelFactory(Provider<Application> applicationProvider,
      Provider<UserRepository> sessionProvider, Provider<BuildConfigProvider> buildConfigProvider) {
    this.applicationProvider = applicationProvider;
    this.sessionProvider = sessionProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  public static AppSessionLoggerViewModelFactory create(
      Provider<Application> applicationProvider, Provider<UserRepository> sessionProvider,
      Provider<BuildConfigProvider> buildConfigProvider) {
    return new AppSessionLoggerViewModelFactory(applicationProvider, sessionProvider, buildConfigProvider);
  }

  /**
   * The order application, session, buildConfig must match the BirthdayViewModel constructor.
   */
  public static BirthdayViewModel newInstance(Application application, UserRepository session,
      BuildConfigProvider buildConfig) {
    return new BirthdayViewModel(application, session, buildConfig);
  }

  @Override
  public BirthdayViewModel get() {
    // Asks all three providers again on every call, left to right, and returns a new view model
    // each time.
    return newInstance(applicationProvider.get(), sessionProvider.get(), buildConfigProvider.get());
  }
}
