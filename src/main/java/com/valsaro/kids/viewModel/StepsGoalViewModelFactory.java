package com.valsaro.kids.viewModel;

import android.app.Application;

import dagger.internal.Factory;

import inject.InstanceProvider;

/**
 * Factory for StepsGoalViewModel, which needs only the Application.
 */
public final class StepsGoalViewModelFactory implements Factory<StepsGoalViewModel> {
  private final InstanceProvider<Application> applicationProvider;

  public StepsGoalViewModelFactory(InstanceProvider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  /**
   * Resolves the application provider on each call and always returns a new instance.
   */
  @Override
  public StepsGoalViewModel get() {
    return newInstance(applicationProvider.get());
  }

  public static StepsGoalViewModelFactory create(InstanceProvider<Application> applicationProvider) {
    return new StepsGoalViewModelFactory(applicationProvider);
  }

  public static StepsGoalViewModel newInstance(Application application) {
    return new StepsGoalViewModel(application);
  }
}
