/*
 * Creates TutorialViewModel on demand by resolving the application and ThingRepository providers
 * stored at construction and passing both to newInstance.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for TutorialViewModel, which needs the application and ThingRepository.
 */
public final class TutorialViewModelFactory implements Factory<TutorialViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<ThingRepository> kidsThingRepositoryProvider;

  /**
   * Keeps the two providers; neither is called until get runs.
   */
  public TutorialViewModelFactory(Provider<Application> applicationProvider,
      Provider<ThingRepository> kidsThingRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.kidsThingRepositoryProvider = kidsThingRepositoryProvider;
  }

  @Override
  public TutorialViewModel get() {
    // Both providers are resolved on every call, so each result is a new view model.
    return newInstance(applicationProvider.get(), kidsThingRepositoryProvider.get());
  }

  public static TutorialViewModelFactory create(Provider<Application> applicationProvider,
      Provider<ThingRepository> kidsThingRepositoryProvider) {
    return new TutorialViewModelFactory(applicationProvider, kidsThingRepositoryProvider);
  }

  /**
   * Direct path that skips providers when both dependencies are already available.
   */
  public static TutorialViewModel newInstance(Application application,
      ThingRepository kidsThingRepository) {
    return new TutorialViewModel(application, kidsThingRepository);
  }
}
