package com.valsaro.kids.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.ThingRepository;
import com.valsaro.kids.repository.SilentScheduleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for SchoolModeViewModel2. Unlike SchoolModeViewModelFactory, it takes no
 * IBuildConfigProvider.
 */
public final class SchoolModeViewModel2Factory implements Factory<SchoolModeViewModel2> {
  private final Provider<Application> applicationProvider;

  private final Provider<SilentScheduleRepository> silentScheduleRepositoryProvider;

  private final Provider<ThingRepository> kidsThingRepositoryProvider;

  public SchoolModeViewModel2Factory(Provider<Application> applicationProvider,
      Provider<SilentScheduleRepository> silentScheduleRepositoryProvider,
      Provider<ThingRepository> kidsThingRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.silentScheduleRepositoryProvider = silentScheduleRepositoryProvider;
    this.kidsThingRepositoryProvider = kidsThingRepositoryProvider;
  }

  /**
   * Resolves application, SilentScheduleRepository and ThingRepository in that order on each
   * call, returning a new instance.
   */
  @Override
  public SchoolModeViewModel2 get() {
    return newInstance(applicationProvider.get(), silentScheduleRepositoryProvider.get(), kidsThingRepositoryProvider.get());
  }

  public static SchoolModeViewModel2Factory create(Provider<Application> applicationProvider,
      Provider<SilentScheduleRepository> silentScheduleRepositoryProvider,
      Provider<ThingRepository> kidsThingRepositoryProvider) {
    return new SchoolModeViewModel2Factory(applicationProvider, silentScheduleRepositoryProvider, kidsThingRepositoryProvider);
  }

  /**
   * Builds without providers. Parameter order must match the SchoolModeViewModel2 constructor.
   */
  public static SchoolModeViewModel2 newInstance(Application application,
      SilentScheduleRepository silentScheduleRepository, ThingRepository kidsThingRepository) {
    return new SchoolModeViewModel2(application, silentScheduleRepository, kidsThingRepository);
  }
}
