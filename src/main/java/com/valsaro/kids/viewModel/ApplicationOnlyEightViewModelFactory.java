package com.valsaro.kids.viewModel;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a DurationViewModel from an Application only.
 */
public final class ApplicationOnlyEightViewModelFactory implements Factory<DurationViewModel> {
  private final Provider<Application> applicationProvider;

  public ApplicationOnlyEightViewModelFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static ApplicationOnlyEightViewModelFactory create(
      Provider<Application> applicationProvider) {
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
