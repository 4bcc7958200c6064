/*
 * Supplies AlarmViewModel objects through Dagger's Factory interface, holding four Provider
 * objects for the Application, an AlarmRepository, a ThingRepository and an IBuildConfigProvider.
 * The constructor and the static create method only store the providers, and nothing is fetched
 * until get runs. Each get call asks every provider for a value and hands the four results to
 * newInstance, which passes them in the same order to the AlarmViewModel constructor.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.valsaro.kids.repository.AlarmRepository;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlarmViewModelFactory implements Factory<AlarmViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<AlarmRepository> secondProvider;

  private final Provider<ThingRepository> thirdProvider;

  private final Provider<IBuildConfigProvider> buildConfigProvider;

  public AlarmViewModelFactory(Provider<Application> applicationProvider,
      Provider<AlarmRepository> secondProvider, Provider<ThingRepository> thirdProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    this.applicationProvider = applicationProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  public static AlarmViewModelFactory create(
      Provider<Application> applicationProvider, Provider<AlarmRepository> secondProvider,
      Provider<ThingRepository> thirdProvider, Provider<IBuildConfigProvider> buildConfigProvider) {
    return new AlarmViewModelFactory(applicationProvider, secondProvider, thirdProvider, buildConfigProvider);
  }

  public static AlarmViewModel newInstance(Application application, AlarmRepository alarmRepository,
      ThingRepository thingRepository, IBuildConfigProvider buildConfigProvider) {
    return new AlarmViewModel(application, alarmRepository, thingRepository, buildConfigProvider);
  }

  @Override
  public AlarmViewModel get() {
    // Java evaluates the four provider calls left to right, so if one provider throws, the later
    // ones never run and no view model is made.
    return newInstance(applicationProvider.get(), secondProvider.get(), thirdProvider.get(), buildConfigProvider.get());
  }
}
