package com.valsaro.kids.viewModel;

import android.app.Application;

import dagger.internal.Factory;

import tq.a_2;

/**
 * Builds a ScreenStateViewModel from an Application only.
 */
public final class ApplicationOnlySevenViewModelFactory implements Factory<ScreenStateViewModel> {
  private final a_2<Application> applicationProvider;

  public ApplicationOnlySevenViewModelFactory(a_2<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static ApplicationOnlySevenViewModelFactory create(
      a_2<Application> applicationProvider) {
    return new ApplicationOnlySevenViewModelFactory(applicationProvider);
  }

  public static ScreenStateViewModel newInstance(Application application) {
    return new ScreenStateViewModel(application);
  }

  @Override
  public ScreenStateViewModel get() {
    // Nothing is cached here; every call constructs a new ScreenStateViewModel.
    return newInstance(applicationProvider.get());
  }
}
