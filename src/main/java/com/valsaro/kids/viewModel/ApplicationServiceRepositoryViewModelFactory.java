package com.valsaro.kids.viewModel;

import android.app.Application;

import app.di4.UserRepository;
import com.valsaro.kids.repository.ThingRepository;
import com.valsaro.kids.repository.TutorialRepository;

import dagger.internal.Factory;

import tq.a_2;

/**
 * Builds a FeatureTutorialViewModel. Here the UserRepository comes before the ThingRepository, the
 * reverse of the neighbouring factories, to match that view model's constructor.
 */
public final class ApplicationServiceRepositoryViewModelFactory implements Factory<FeatureTutorialViewModel> {
  private final a_2<Application> applicationProvider;

  private final a_2<UserRepository> secondProvider;

  private final a_2<ThingRepository> thirdProvider;

  private final a_2<TutorialRepository> fourthProvider;

  public ApplicationServiceRepositoryViewModelFactory(a_2<Application> applicationProvider,
      a_2<UserRepository> secondProvider, a_2<ThingRepository> thirdProvider,
      a_2<TutorialRepository> fourthProvider) {
    this.applicationProvider = applicationProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
  }

  public static ApplicationServiceRepositoryViewModelFactory create(
      a_2<Application> applicationProvider, a_2<UserRepository> secondProvider,
      a_2<ThingRepository> thirdProvider,
      a_2<TutorialRepository> fourthProvider) {
    return new ApplicationServiceRepositoryViewModelFactory(applicationProvider, secondProvider, thirdProvider, fourthProvider);
  }

  public static FeatureTutorialViewModel newInstance(Application application,
      UserRepository second, ThingRepository third, TutorialRepository fourth) {
    return new FeatureTutorialViewModel(application, second, third, fourth);
  }

  @Override
  public FeatureTutorialViewModel get() {
    // Each call builds a new instance from values fetched in the same order.
    return newInstance(applicationProvider.get(), secondProvider.get(), thirdProvider.get(), fourthProvider.get());
  }
}
