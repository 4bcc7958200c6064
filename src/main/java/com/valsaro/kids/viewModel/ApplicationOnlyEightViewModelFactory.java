package com.valsaro.kids.viewModel;

import android.app.Application;

import dagger.internal.Factory;

import tq.a_2;

/**
 * Builds a DurationViewModel from an Application only.
 */
public final class ApplicationOnlyEightViewModelFactory implements Factory<DurationViewModel> {
  private final a_2<Application> applicationProvider;

  public ApplicationOnlyEightViewModelFactory(a_2<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static ApplicationOnlyEightViewModelFactory create(
      a_2<Application> applicationProvider) {
    return new ApplicationOnlyEightViewModelFactory(applicationProvider);
  }

  public static DurationViewModel newInstance(Application application) {
    return new DurationViewModel(application);
  }

  @Override
  public DurationViewModel get() {
    // Each call fetches the Application and returns a new DurationViewModel.
    return newInstance(applicationProvider.get());
  }
}
