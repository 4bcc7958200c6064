/*
 * Supplies FeatureTutorialViewModel objects from four providers for the Application, a
 * UserRepository, a ThingRepository and a TutorialRepository. Building the factory, directly or
 * through create, only stores the providers. Each get call reads all four in that order and passes
 * them to newInstance, which forwards them unchanged to the FeatureTutorialViewModel constructor.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import app.di4.UserRepository;
import com.valsaro.kids.repository.ThingRepository;
import com.valsaro.kids.repository.TutorialRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeatureTutorialViewModelFactory implements Factory<FeatureTutorialViewModel> {
  private final Provider<Application> applicationProvider;

  /**
   * secondProvider through fourthProvider match the second through fourth constructor parameters,
   * and get relies on that order when it calls newInstance.
   */
  private final Provider<UserRepository> secondProvider;

  private final Provider<ThingRepository> thirdProvider;

  private final Provider<TutorialRepository> fourthProvider;

  public FeatureTutorialViewModelFactory(Provider<Application> applicationProvider,
      Provider<UserRepository> secondProvider, Provider<ThingRepository> thirdProvider,
      Provider<TutorialRepository> fourthProvider) {
    this.applicationProvider = applicationProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
  }

  public static FeatureTutorialViewModelFactory create(
      Provider<Application> applicationProvider, Provider<UserRepository> secondProvider,
      Provider<ThingRepository> thirdProvider,
      Provider<TutorialRepository> fourthProvider) {
    return new FeatureTutorialViewModelFactory(applicationProvider, secondProvider, thirdProvider, fourthProvider);
  }

  public static FeatureTutorialViewModel newInstance(Application application,
      UserRepository userRepository, ThingRepository thingRepository, TutorialRepository tutorialRepository) {
    return new FeatureTutorialViewModel(application, userRepository, thingRepository, tutorialRepository);
  }

  @Override
  public FeatureTutorialViewModel get() {
    return newInstance(applicationProvider.get(), secondProvider.get(), thirdProvider.get(), fourthProvider.get());
  }
}
