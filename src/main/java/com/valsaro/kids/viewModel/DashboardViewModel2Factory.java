package com.valsaro.kids.viewModel;

import android.app.Application;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.valsaro.kids.repository.HighlightRepository;
import com.valsaro.kids.repository.LocationHistoryRepository;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;
import app.di4.UserRepository;
import javax.inject.Provider;

/**
 * Each get() creates a new DashboardViewModel2. The six providers are each called once per get(),
 * and any sharing of the instances they return is up to them.
 */
public final class DashboardViewModel2Factory implements Factory<DashboardViewModel2> {
  private final Provider<Application> applicationProvider;

  private final Provider<ThingRepository> thingRepositoryProvider;

  private final Provider<LocationHistoryRepository> locationHistoryRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<HighlightRepository> highlightRepositoryProvider;

  private final Provider<IBuildConfigProvider> buildConfigProvider;

  /**
   * No null checks here: a null provider is only noticed as a NullPointerException when get()
   * runs.
   */
  public DashboardViewModel2Factory(Provider<Application> applicationProvider,
      Provider<ThingRepository> thingRepositoryProvider,
      Provider<LocationHistoryRepository> locationHistoryRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<HighlightRepository> highlightRepositoryProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    this.applicationProvider = applicationProvider;
    this.thingRepositoryProvider = thingRepositoryProvider;
    this.locationHistoryRepositoryProvider = locationHistoryRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.highlightRepositoryProvider = highlightRepositoryProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  @Override
  public DashboardViewModel2 get() {
    // Arguments are evaluated left to right, so a provider that throws stops the later ones from
    // being called.
    return newInstance(applicationProvider.get(), thingRepositoryProvider.get(), locationHistoryRepositoryProvider.get(), userRepositoryProvider.get(), highlightRepositoryProvider.get(), buildConfigProvider.get());
  }

  public static DashboardViewModel2Factory create(Provider<Application> applicationProvider,
      Provider<ThingRepository> thingRepositoryProvider,
      Provider<LocationHistoryRepository> locationHistoryRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<HighlightRepository> highlightRepositoryProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    return new DashboardViewModel2Factory(applicationProvider, thingRepositoryProvider, locationHistoryRepositoryProvider, userRepositoryProvider, highlightRepositoryProvider, buildConfigProvider);
  }

  /**
   * Lets a caller build the view model from instances it already holds. Keep the order in step
   * with the DashboardViewModel2 constructor.
   */
  public static DashboardViewModel2 newInstance(Application application,
      ThingRepository thingRepository, LocationHistoryRepository locationHistoryRepository,
      UserRepository userRepository, HighlightRepository highlightRepository,
      IBuildConfigProvider buildConfig) {
    return new DashboardViewModel2(application, thingRepository, locationHistoryRepository, userRepository, highlightRepository, buildConfig);
  }
}
