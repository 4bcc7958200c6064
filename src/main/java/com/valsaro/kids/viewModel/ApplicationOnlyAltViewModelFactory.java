package com.valsaro.kids.viewModel;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a PairWatchViewModel3 from an Application only.
 */
public final class ApplicationOnlyAltViewModelFactory implements Factory<PairWatchViewModel3> {
  private final Provider<Application> applicationProvider;

  public ApplicationOnlyAltViewModelFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static ApplicationOnlyAltViewModelFactory create(
      Provider<Application> applicationProvider) {
    return new ApplicationOnlyAltViewModelFactory(applicationProvider);
  }

  public static PairWatchViewModel3 newInstance(Application application) {
    return new PairWatchViewModel3(application);
  }

  @Override
  public PairWatchViewModel3 get() {
    // Each call returns a new PairWatchViewModel3.
    return newInstance(applicationProvider.get());
  }
}
