/*
 * Produces DemoModeViewModel objects from three stored providers for the application,
 * UserRepository and build configuration. Construction only captures the providers. Each get call
 * resolves all three in field order and forwards the values to newInstance, so every get yields a
 * separate view model.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import app.di4.UserRepository;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DemoModeViewModelFactory implements Factory<DemoModeViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<IBuildConfigProvider> buildConfigProvider;

  /**
   * No provider is invoked here, so building the factory costs nothing and cannot fail on an
   * unavailable dependency.
   */
  public DemoModeViewModelFactory(Provider<Application> applicationProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    this.applicationProvider = applicationProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  @Override
  public DemoModeViewModel get() {
    return newInstance(applicationProvider.get(), userRepositoryProvider.get(), buildConfigProvider.get());
  }

  public static DemoModeViewModelFactory create(Provider<Application> applicationProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    return new DemoModeViewModelFactory(applicationProvider, userRepositoryProvider, buildConfigProvider);
  }

  /**
   * Argument order mirrors the DemoModeViewModel constructor: application, UserRepository, build
   * configuration.
   */
  public static DemoModeViewModel newInstance(Application application,
      UserRepository userRepository, IBuildConfigProvider buildConfigProvider) {
    return new DemoModeViewModel(application, userRepository, buildConfigProvider);
  }
}
