/*
 * Holds providers for the application, SilentScheduleRepository and ThingRepository and turns them
 * into a SchoolModeListViewModel each time get runs. The constructor and create only record the
 * providers, and get resolves them before delegating to newInstance. The schedule repository
 * precedes ThingRepository in the fields and in every signature, and that positional order has to
 * match the view model constructor.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.ThingRepository;
import com.valsaro.kids.repository.SilentScheduleRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for SchoolModeListViewModel. Unlike SchoolModeViewModelFactory, it takes no
 * IBuildConfigProvider.
 */
public final class SchoolModeListViewModelFactory implements Factory<SchoolModeListViewModel> {
  private final Provider<Application> applicationProvider;

  /**
   * Source of the silent schedule repository passed as the second constructor argument.
   */
  private final Provider<SilentScheduleRepository> silentScheduleRepositoryProvider;

  private final Provider<ThingRepository> kidsThingRepositoryProvider;

  /**
   * Nothing is resolved or null-checked here; an unavailable dependency shows up only when get is
   * called.
   */
  public SchoolModeListViewModelFactory(Provider<Application> applicationProvider,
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
  public SchoolModeListViewModel get() {
    return newInstance(applicationProvider.get(), silentScheduleRepositoryProvider.get(), kidsThingRepositoryProvider.get());
  }

  /**
   * Forwards to the constructor with the providers in the same order.
   */
  public static SchoolModeListViewModelFactory create(Provider<Application> applicationProvider,
      Provider<SilentScheduleRepository> silentScheduleRepositoryProvider,
      Provider<ThingRepository> kidsThingRepositoryProvider) {
    return new SchoolModeListViewModelFactory(applicationProvider, silentScheduleRepositoryProvider, kidsThingRepositoryProvider);
  }

  /**
   * Builds without providers. Parameter order must match the SchoolModeListViewModel constructor.
   */
  public static SchoolModeListViewModel newInstance(Application application,
      SilentScheduleRepository silentScheduleRepository, ThingRepository kidsThingRepository) {
    return new SchoolModeListViewModel(application, silentScheduleRepository, kidsThingRepository);
  }
}
