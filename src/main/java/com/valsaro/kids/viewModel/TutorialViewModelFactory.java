package com.valsaro.kids.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.KidsThingRepository;

import dagger.internal.Factory;

import inject.InstanceProvider;

/**
 * Factory for TutorialViewModel, which needs the application and KidsThingRepository.
 */
public final class TutorialViewModelFactory implements Factory<TutorialViewModel> {
  private final InstanceProvider<Application> applicationProvider;

  private final InstanceProvider<KidsThingRepository> kidsThingRepositoryProvider;

  public TutorialViewModelFactory(InstanceProvider<Application> applicationProvider,
      InstanceProvider<KidsThingRepository> kidsThingRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.kidsThingRepositoryProvider = kidsThingRepositoryProvider;
  }

  /**
   * Resolves both providers anew on each call; nothing is cached between calls.
   */
  @Override
  public TutorialViewModel get() {
    return newInstance(applicationProvider.get(), kidsThingRepositoryProvider.get());
  }

  public static TutorialViewModelFactory create(InstanceProvider<Application> applicationProvider,
      InstanceProvider<KidsThingRepository> kidsThingRepositoryProvider) {
    return new TutorialViewModelFactory(applicationProvider, kidsThingRepositoryProvider);
  }

  /**
   * Builds directly from resolved values, bypassing the providers.
   */
  public static TutorialViewModel newInstance(Application application,
      KidsThingRepository kidsThingRepository) {
    return new TutorialViewModel(application, kidsThingRepository);
  }
}
