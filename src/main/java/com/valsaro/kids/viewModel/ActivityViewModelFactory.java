/*
 * Builds ActivityViewModel instances for Dagger. The constructor stores three providers. Each
 * get() asks the kid repository, thing repository and application providers in that order, then
 * hands the results to newInstance, which calls the view model constructor. Nothing is cached
 * here, so every get() returns a new view model, and whether the repositories are shared depends
 * only on the providers.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.KidRepository;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ActivityViewModelFactory implements Factory<ActivityViewModel> {
  private final Provider<KidRepository> kidRepositoryProvider;

  private final Provider<ThingRepository> thingRepositoryProvider;

  private final Provider<Application> applicationProvider;

  public ActivityViewModelFactory(Provider<KidRepository> kidRepositoryProvider,
      Provider<ThingRepository> thingRepositoryProvider,
      Provider<Application> applicationProvider) {
    this.kidRepositoryProvider = kidRepositoryProvider;
    this.thingRepositoryProvider = thingRepositoryProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ActivityViewModel get() {
    // Providers are resolved here rather than in the constructor, so no provider is asked until a
    // view model is actually requested.
    return newInstance(kidRepositoryProvider.get(), thingRepositoryProvider.get(), applicationProvider.get());
  }

  public static ActivityViewModelFactory create(Provider<KidRepository> kidRepositoryProvider,
      Provider<ThingRepository> thingRepositoryProvider,
      Provider<Application> applicationProvider) {
    return new ActivityViewModelFactory(kidRepositoryProvider, thingRepositoryProvider, applicationProvider);
  }

  /**
   * Here the application is the last argument, matching the ActivityViewModel constructor, while
   * most factories in this package put it first.
   */
  public static ActivityViewModel newInstance(KidRepository kidRepository,
      ThingRepository thingRepository, Application application) {
    return new ActivityViewModel(kidRepository, thingRepository, application);
  }
}
