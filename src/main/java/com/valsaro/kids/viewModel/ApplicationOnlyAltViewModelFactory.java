package com.valsaro.kids.viewModel;

import android.app.Application;

import dagger.internal.Factory;

import tq.a_2;

/**
 * Builds a PairWatchViewModel3 from an Application only.
 */
public final class ApplicationOnlyAltViewModelFactory implements Factory<PairWatchViewModel3> {
  private final a_2<Application> applicationProvider;

  public ApplicationOnlyAltViewModelFactory(a_2<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static ApplicationOnlyAltViewModelFactory create(
      a_2<Application> applicationProvider) {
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
