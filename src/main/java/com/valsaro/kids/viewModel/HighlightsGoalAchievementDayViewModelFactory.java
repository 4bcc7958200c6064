/*
 * Turns three stored providers into a new HighlightsGoalAchievementDayViewModel on every get call,
 * reading the Application, the HighlightRepository and the ThingRepository in turn and handing the
 * values to newInstance.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.HighlightRepository;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Takes the same dependencies as the HighlightsFootBallFields, HighlightsJoiningDate and HighlightsMessages view model factories but produces a
 * HighlightsGoalAchievementDayViewModel. The type parameter and the constructed class must stay in step.
 */
public final class HighlightsGoalAchievementDayViewModelFactory implements Factory<HighlightsGoalAchievementDayViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<HighlightRepository> secondProvider;

  private final Provider<ThingRepository> thirdProvider;

  /**
   * The constructor and create do no checks, so a null provider is accepted here and only fails
   * with a NullPointerException when get calls it.
   */
  public HighlightsGoalAchievementDayViewModelFactory(Provider<Application> applicationProvider,
      Provider<HighlightRepository> secondProvider, Provider<ThingRepository> thirdProvider) {
    this.applicationProvider = applicationProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static HighlightsGoalAchievementDayViewModelFactory create(
      Provider<Application> applicationProvider, Provider<HighlightRepository> secondProvider,
      Provider<ThingRepository> thirdProvider) {
    return new HighlightsGoalAchievementDayViewModelFactory(applicationProvider, secondProvider, thirdProvider);
  }

  public static HighlightsGoalAchievementDayViewModel newInstance(Application application,
      HighlightRepository highlightRepository, ThingRepository thingRepository) {
    return new HighlightsGoalAchievementDayViewModel(application, highlightRepository, thingRepository);
  }

  @Override
  public HighlightsGoalAchievementDayViewModel get() {
    // Arguments are evaluated left to right, so if the HighlightRepository provider throws, the
    // ThingRepository provider is never called and no view model is built.
    return newInstance(applicationProvider.get(), secondProvider.get(), thirdProvider.get());
  }
}
