/*
 * Connects Dagger to KidsDashboardViewModel, which needs the application, four repositories and an
 * IBuildConfigProvider. The constructor and create only store the six providers. get() resolves
 * them and passes the instances to newInstance, the single place that calls the view model
 * constructor, so both construction paths share the same argument list.
 */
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
 * Each get() creates a new KidsDashboardViewModel. The six providers are each called once per get(),
 * and any sharing of the instances they return is up to them.
 */
public final class KidsDashboardViewModelFactory implements Factory<KidsDashboardViewModel> {
  /**
   * The application provider comes first here and in every signature of this class, matching the
   * view model constructor.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<ThingRepository> thingRepositoryProvider;

  private final Provider<LocationHistoryRepository> locationHistoryRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<HighlightRepository> highlightRepositoryProvider;

  /**
   * Its get() yields the IBuildConfigProvider passed to the view model as the buildConfig
   * argument, the last of the six.
   */
  private final Provider<IBuildConfigProvider> buildConfigProvider;

  /**
   * Stores the providers without calling them or checking for null; a null one surfaces as a
   * NullPointerException at the first get().
   */
  public KidsDashboardViewModelFactory(Provider<Application> applicationProvider,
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
  public KidsDashboardViewModel get() {
    // The six providers are resolved left to right in this order, so any side effect or exception
    // from an earlier provider happens before the later ones are asked.
    return newInstance(applicationProvider.get(), thingRepositoryProvider.get(), locationHistoryRepositoryProvider.get(), userRepositoryProvider.get(), highlightRepositoryProvider.get(), buildConfigProvider.get());
  }

  public static KidsDashboardViewModelFactory create(Provider<Application> applicationProvider,
      Provider<ThingRepository> thingRepositoryProvider,
      Provider<LocationHistoryRepository> locationHistoryRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<HighlightRepository> highlightRepositoryProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    return new KidsDashboardViewModelFactory(applicationProvider, thingRepositoryProvider, locationHistoryRepositoryProvider, userRepositoryProvider, highlightRepositoryProvider, buildConfigProvider);
  }

  /**
   * Lets a caller build the view model from instances it already holds. Keep the order in step
   * with the KidsDashboardViewModel constructor.
   */
  public static KidsDashboardViewModel newInstance(Application application,
      ThingRepository thingRepository, LocationHistoryRepository locationHistoryRepository,
      UserRepository userRepository, HighlightRepository highlightRepository,
      IBuildConfigProvider buildConfig) {
    return new KidsDashboardViewModel(application, thingRepository, locationHistoryRepository, userRepository, highlightRepository, buildConfig);
  }
}
