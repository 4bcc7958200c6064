package com.valsaro.kids.viewModel;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() builds a new PairWatchViewModel2 from the Application provider, called once per
 * get().
 */
public final class PairWatchViewModel2Factory implements Factory<PairWatchViewModel2> {
  private final Provider<Application> applicationProvider;

  public PairWatchViewModel2Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PairWatchViewModel2 get() {
    return newInstance(applicationProvider.get());
  }

  public static PairWatchViewModel2Factory create(Provider<Application> applicationProvider) {
    return new PairWatchViewModel2Factory(applicationProvider);
  }

  public static PairWatchViewModel2 newInstance(Application application) {
    return new PairWatchViewModel2(application);
  }
}
