/*
 * Supplies FindMyWatchViewModel objects from four providers held as fields. Unlike the sibling
 * factories that take the IBuildConfigProvider last, this one takes it second, ahead of the
 * ThingRepository and UserRepository, and that order runs through the constructor, create,
 * newInstance and the view model constructor alike. Each get call reads every provider once and
 * builds a new view model.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import app.di4.UserRepository;
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FindMyWatchViewModelFactory implements Factory<FindMyWatchViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<IBuildConfigProvider> buildConfigProvider;

  /**
   * secondProvider holds the third constructor argument and thirdProvider the fourth, so the
   * ordinal names do not match parameter positions here; go by the types when editing.
   */
  private final Provider<ThingRepository> secondProvider;

  private final Provider<UserRepository> thirdProvider;

  public FindMyWatchViewModelFactory(Provider<Application> applicationProvider,
      Provider<IBuildConfigProvider> buildConfigProvider, Provider<ThingRepository> secondProvider,
      Provider<UserRepository> thirdProvider) {
    this.applicationProvider = applicationProvider;
    this.buildConfigProvider = buildConfigProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static FindMyWatchViewModelFactory create(
      Provider<Application> applicationProvider,
      Provider<IBuildConfigProvider> buildConfigProvider, Provider<ThingRepository> secondProvider,
      Provider<UserRepository> thirdProvider) {
    return new FindMyWatchViewModelFactory(applicationProvider, buildConfigProvider, secondProvider, thirdProvider);
  }

  public static FindMyWatchViewModel newInstance(Application application,
      IBuildConfigProvider buildConfigProvider, ThingRepository thingRepository, UserRepository userRepository) {
    return new FindMyWatchViewModel(application, buildConfigProvider, thingRepository, userRepository);
  }

  @Override
  public FindMyWatchViewModel get() {
    return newInstance(applicationProvider.get(), buildConfigProvider.get(), secondProvider.get(), thirdProvider.get());
  }
}
