/*
 * Builds SchoolModeViewModel from four providers: the application, SilentScheduleRepository,
 * ThingRepository and the build configuration. The constructor and create store them. On every
 * call, get resolves all four in that order and hands the values to newInstance, which invokes the
 * view model constructor. The first three dependencies line up with
 * SchoolModeListViewModelFactory, with the build configuration added last.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.valsaro.kids.repository.ThingRepository;
import com.valsaro.kids.repository.SilentScheduleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for SchoolModeViewModel. Unlike SchoolModeListViewModelFactory, it also needs an
 * IBuildConfigProvider.
 */
public final class SchoolModeViewModelFactory implements Factory<SchoolModeViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<SilentScheduleRepository> silentScheduleRepositoryProvider;

  private final Provider<ThingRepository> kidsThingRepositoryProvider;

  /**
   * Provider whose value is itself an IBuildConfigProvider; get unwraps it before construction.
   */
  private final Provider<IBuildConfigProvider> buildConfigProvider;

  /**
   * Stores the providers without resolving or checking them.
   */
  public SchoolModeViewModelFactory(Provider<Application> applicationProvider,
      Provider<SilentScheduleRepository> silentScheduleRepositoryProvider,
      Provider<ThingRepository> kidsThingRepositoryProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    this.applicationProvider = applicationProvider;
    this.silentScheduleRepositoryProvider = silentScheduleRepositoryProvider;
    this.kidsThingRepositoryProvider = kidsThingRepositoryProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  @Override
  public SchoolModeViewModel get() {
    // Each call yields a new view model; whether the underlying repositories are shared is decided
    // by the supplied providers.
    return newInstance(applicationProvider.get(), silentScheduleRepositoryProvider.get(), kidsThingRepositoryProvider.get(), buildConfigProvider.get());
  }

  public static SchoolModeViewModelFactory create(Provider<Application> applicationProvider,
      Provider<SilentScheduleRepository> silentScheduleRepositoryProvider,
      Provider<ThingRepository> kidsThingRepositoryProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    return new SchoolModeViewModelFactory(applicationProvider, silentScheduleRepositoryProvider, kidsThingRepositoryProvider, buildConfigProvider);
  }

  /**
   * Direct construction with resolved dependencies, using the constructor's parameter order.
   */
  public static SchoolModeViewModel newInstance(Application application,
      SilentScheduleRepository silentScheduleRepository, ThingRepository kidsThingRepository,
      IBuildConfigProvider buildConfigProvider) {
    return new SchoolModeViewModel(application, silentScheduleRepository, kidsThingRepository, buildConfigProvider);
  }
}
