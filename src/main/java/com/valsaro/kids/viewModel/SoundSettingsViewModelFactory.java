/*
 * Wires SoundSettingsViewModel into Dagger with four dependencies: the application, the thing and
 * user repositories, and an IBuildConfigProvider. The constructor or create captures four
 * providers. get() resolves them in that order and hands them to newInstance, which calls the view
 * model constructor, so building directly and building through Dagger run the same code.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.valsaro.kids.repository.ThingRepository;
import dagger.internal.Factory;
import app.di4.UserRepository;
import javax.inject.Provider;

public final class SoundSettingsViewModelFactory implements Factory<SoundSettingsViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<ThingRepository> thingRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  /**
   * Its get() supplies the buildConfig argument, the last of the four.
   */
  private final Provider<IBuildConfigProvider> buildConfigProvider;

  /**
   * Nothing is checked here; a null provider only shows up as a NullPointerException when get()
   * runs.
   */
  public SoundSettingsViewModelFactory(Provider<Application> applicationProvider,
      Provider<ThingRepository> thingRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    this.applicationProvider = applicationProvider;
    this.thingRepositoryProvider = thingRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  @Override
  public SoundSettingsViewModel get() {
    // No result is remembered, so each call yields a new view model and asks all four providers
    // again.
    return newInstance(applicationProvider.get(), thingRepositoryProvider.get(), userRepositoryProvider.get(), buildConfigProvider.get());
  }

  public static SoundSettingsViewModelFactory create(Provider<Application> applicationProvider,
      Provider<ThingRepository> thingRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    return new SoundSettingsViewModelFactory(applicationProvider, thingRepositoryProvider, userRepositoryProvider, buildConfigProvider);
  }

  public static SoundSettingsViewModel newInstance(Application application,
      ThingRepository thingRepository, UserRepository userRepository,
      IBuildConfigProvider buildConfig) {
    return new SoundSettingsViewModel(application, thingRepository, userRepository, buildConfig);
  }
}
