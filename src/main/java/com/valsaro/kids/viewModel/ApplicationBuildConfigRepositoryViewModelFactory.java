package com.valsaro.kids.viewModel;

import android.app.Application;

import app.di4.UserRepository;
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import tq.a_2;

/**
 * Builds a FindMyWatchViewModel. Here the IBuildConfigProvider comes second, right after the
 * Application, whereas the other factories in this package put it last.
 */
public final class ApplicationBuildConfigRepositoryViewModelFactory implements Factory<FindMyWatchViewModel> {
  private final a_2<Application> applicationProvider;

  private final a_2<IBuildConfigProvider> buildConfigProvider;

  private final a_2<ThingRepository> secondProvider;

  private final a_2<UserRepository> thirdProvider;

  public ApplicationBuildConfigRepositoryViewModelFactory(a_2<Application> applicationProvider,
      a_2<IBuildConfigProvider> buildConfigProvider, a_2<ThingRepository> secondProvider,
      a_2<UserRepository> thirdProvider) {
    this.applicationProvider = applicationProvider;
    this.buildConfigProvider = buildConfigProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static ApplicationBuildConfigRepositoryViewModelFactory create(
      a_2<Application> applicationProvider,
      a_2<IBuildConfigProvider> buildConfigProvider, a_2<ThingRepository> secondProvider,
      a_2<UserRepository> thirdProvider) {
    return new ApplicationBuildConfigRepositoryViewModelFactory(applicationProvider, buildConfigProvider, secondProvider, thirdProvider);
  }

  public static FindMyWatchViewModel newInstance(Application application,
      IBuildConfigProvider buildConfigProvider, ThingRepository second, UserRepository third) {
    return new FindMyWatchViewModel(application, buildConfigProvider, second, third);
  }

  @Override
  public FindMyWatchViewModel get() {
    // Values are fetched in that same order, and each call yields a new instance.
    return newInstance(applicationProvider.get(), buildConfigProvider.get(), secondProvider.get(), thirdProvider.get());
  }
}
