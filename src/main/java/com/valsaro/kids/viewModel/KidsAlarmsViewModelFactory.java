/*
 * Supplies KidsAlarmsViewModel objects from three providers for the Application, an
 * AlarmRepository and a ThingRepository. The providers are stored at construction, directly or
 * through create, and are read only when get runs. get passes their values in that order to
 * newInstance, which builds a new view model.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.AlarmRepository;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KidsAlarmsViewModelFactory implements Factory<KidsAlarmsViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<AlarmRepository> secondProvider;

  private final Provider<ThingRepository> thirdProvider;

  public KidsAlarmsViewModelFactory(Provider<Application> applicationProvider,
      Provider<AlarmRepository> secondProvider, Provider<ThingRepository> thirdProvider) {
    this.applicationProvider = applicationProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static KidsAlarmsViewModelFactory create(
      Provider<Application> applicationProvider, Provider<AlarmRepository> secondProvider,
      Provider<ThingRepository> thirdProvider) {
    return new KidsAlarmsViewModelFactory(applicationProvider, secondProvider, thirdProvider);
  }

  /**
   * Takes the same dependencies as AlarmViewModelFactory's newInstance, minus the
   * IBuildConfigProvider.
   */
  public static KidsAlarmsViewModel newInstance(Application application, AlarmRepository alarmRepository,
      ThingRepository thingRepository) {
    return new KidsAlarmsViewModel(application, alarmRepository, thingRepository);
  }

  @Override
  public KidsAlarmsViewModel get() {
    return newInstance(applicationProvider.get(), secondProvider.get(), thirdProvider.get());
  }
}
