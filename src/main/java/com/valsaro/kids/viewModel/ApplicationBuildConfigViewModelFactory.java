package com.valsaro.kids.viewModel;

import android.app.Application;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.valsaro.kids.repository.AlarmRepository;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import tq.a_2;

/**
 * Builds an AlarmViewModel from an Application, an AlarmRepository, a ThingRepository and an
 * IBuildConfigProvider.
 */
public final class ApplicationBuildConfigViewModelFactory implements Factory<AlarmViewModel> {
  private final a_2<Application> applicationProvider;

  private final a_2<AlarmRepository> secondProvider;

  private final a_2<ThingRepository> thirdProvider;

  private final a_2<IBuildConfigProvider> buildConfigProvider;

  public ApplicationBuildConfigViewModelFactory(a_2<Application> applicationProvider,
      a_2<AlarmRepository> secondProvider, a_2<ThingRepository> thirdProvider,
      a_2<IBuildConfigProvider> buildConfigProvider) {
    this.applicationProvider = applicationProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  public static ApplicationBuildConfigViewModelFactory create(
      a_2<Application> applicationProvider, a_2<AlarmRepository> secondProvider,
      a_2<ThingRepository> thirdProvider, a_2<IBuildConfigProvider> buildConfigProvider) {
    return new ApplicationBuildConfigViewModelFactory(applicationProvider, secondProvider, thirdProvider, buildConfigProvider);
  }

  /**
   * Arguments go straight to the AlarmViewModel constructor in the same order. A change to that
   * constructor's signature needs this method and get() changed together.
   */
  public static AlarmViewModel newInstance(Application application, AlarmRepository second,
      ThingRepository third, IBuildConfigProvider buildConfigProvider) {
    return new AlarmViewModel(application, second, third, buildConfigProvider);
  }

  @Override
  public AlarmViewModel get() {
    // Each call reads the holders left to right and builds a fresh instance.
    return newInstance(applicationProvider.get(), secondProvider.get(), thirdProvider.get(), buildConfigProvider.get());
  }
}
