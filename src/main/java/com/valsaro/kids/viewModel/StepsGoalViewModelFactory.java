/*
 * Creates StepsGoalViewModel objects whose only input is the application, which get resolves from
 * the stored provider on each call and passes through newInstance.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StepsGoalViewModelFactory implements Factory<StepsGoalViewModel> {
  private final Provider<Application> applicationProvider;

  public StepsGoalViewModelFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public StepsGoalViewModel get() {
    return newInstance(applicationProvider.get());
  }

  public static StepsGoalViewModelFactory create(Provider<Application> applicationProvider) {
    return new StepsGoalViewModelFactory(applicationProvider);
  }

  /**
   * Direct construction path for callers that already hold the application.
   */
  public static StepsGoalViewModel newInstance(Application application) {
    return new StepsGoalViewModel(application);
  }
}
