/*
 * Builds a UserModeViewModel from the Application, a UserRepository and the build configuration.
 * The constructor and create() only keep the three providers. get() asks them in that order and
 * passes the values to newInstance, which calls the view model constructor in the same order. A
 * new view model comes out of every get().
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import app.di4.UserRepository;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserModeViewModelFactory implements Factory<UserModeViewModel> {
  private final Provider<Application> application;

  /**
   * The UserRepository type comes from app.di4, outside this package.
   */
  private final Provider<UserRepository> userRepository;

  private final Provider<IBuildConfigProvider> buildConfigProvider;

  public UserModeViewModelFactory(
      final Provider<Application> application,
      final Provider<UserRepository> userRepository,
      final Provider<IBuildConfigProvider> buildConfigProvider) {
    this.application = application;
    this.userRepository = userRepository;
    this.buildConfigProvider = buildConfigProvider;
  }

  public static UserModeViewModelFactory create(
      final Provider<Application> application,
      final Provider<UserRepository> userRepository,
      final Provider<IBuildConfigProvider> buildConfigProvider) {
    return new UserModeViewModelFactory(application, userRepository, buildConfigProvider);
  }

  /**
   * Builds the view model from values already resolved, without any providers.
   */
  public static UserModeViewModel newInstance(
      final Application application,
      final UserRepository userRepository,
      final IBuildConfigProvider buildConfigProvider) {
    return new UserModeViewModel(application, userRepository, buildConfigProvider);
  }

  @Override
  public UserModeViewModel get() {
    return newInstance(application.get(), userRepository.get(), buildConfigProvider.get());
  }
}
