/*
 * Supplies PresetMessageViewModel objects from four providers for the Application, a
 * ThingRepository, a PresetMessageRepository and an IBuildConfigProvider. Building the factory,
 * directly or through create, just stores them, and nothing is read until get. Each get call reads
 * every provider once, in that order, and newInstance forwards the values unchanged to a new
 * PresetMessageViewModel.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.valsaro.kids.repository.PresetMessageRepository;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PresetMessageViewModelFactory implements Factory<PresetMessageViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<ThingRepository> secondProvider;

  private final Provider<PresetMessageRepository> thirdProvider;

  private final Provider<IBuildConfigProvider> buildConfigProvider;

  public PresetMessageViewModelFactory(Provider<Application> applicationProvider,
      Provider<ThingRepository> secondProvider, Provider<PresetMessageRepository> thirdProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    this.applicationProvider = applicationProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  public static PresetMessageViewModelFactory create(
      Provider<Application> applicationProvider, Provider<ThingRepository> secondProvider,
      Provider<PresetMessageRepository> thirdProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    return new PresetMessageViewModelFactory(applicationProvider, secondProvider, thirdProvider, buildConfigProvider);
  }

  /**
   * newInstance needs no providers, so code that already holds the four dependencies can call it
   * directly; its parameter order matches the view model constructor, and get relies on that.
   */
  public static PresetMessageViewModel newInstance(Application application,
      ThingRepository thingRepository, PresetMessageRepository presetMessageRepository,
      IBuildConfigProvider buildConfigProvider) {
    return new PresetMessageViewModel(application, thingRepository, presetMessageRepository, buildConfigProvider);
  }

  @Override
  public PresetMessageViewModel get() {
    return newInstance(applicationProvider.get(), secondProvider.get(), thirdProvider.get(), buildConfigProvider.get());
  }
}
