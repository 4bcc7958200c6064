package com.valsaro.kids.viewModel;

import android.app.Application;

import app.di4.UserRepository;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;

import dagger.internal.Factory;

import inject.InstanceProvider;

/**
 * Supplies a new DemoModeViewModel per request. The three providers are held unresolved until
 * get() runs.
 */
public final class DemoModeViewModelFactory implements Factory<DemoModeViewModel> {
  private final InstanceProvider<Application> applicationProvider;

  private final InstanceProvider<UserRepository> userRepositoryProvider;

  private final InstanceProvider<IBuildConfigProvider> buildConfigProvider;

  public DemoModeViewModelFactory(InstanceProvider<Application> applicationProvider,
      InstanceProvider<UserRepository> userRepositoryProvider,
      InstanceProvider<IBuildConfigProvider> buildConfigProvider) {
    this.applicationProvider = applicationProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  /**
   * Resolves all three providers on every call, left to right, so nothing is cached and each call
   * yields a distinct view model.
   */
  @Override
  public DemoModeViewModel get() {
    return newInstance(applicationProvider.get(), userRepositoryProvider.get(), buildConfigProvider.get());
  }

  public static DemoModeViewModelFactory create(InstanceProvider<Application> applicationProvider,
      InstanceProvider<UserRepository> userRepositoryProvider,
      InstanceProvider<IBuildConfigProvider> buildConfigProvider) {
    return new DemoModeViewModelFactory(applicationProvider, userRepositoryProvider, buildConfigProvider);
  }

  /**
   * Builds the view model from values already in hand. The argument order must match the
   * DemoModeViewModel constructor.
   */
  public static DemoModeViewModel newInstance(Application application,
      UserRepository userRepository, IBuildConfigProvider buildConfigProvider) {
    return new DemoModeViewModel(application, userRepository, buildConfigProvider);
  }
}
