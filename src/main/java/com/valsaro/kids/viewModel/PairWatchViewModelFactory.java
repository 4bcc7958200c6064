/*
 * Dagger factory for PairWatchViewModel, which depends only on the application: get() resolves the
 * application provider at call time and passes it to newInstance, so each call constructs a
 * separate view model.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PairWatchViewModelFactory implements Factory<PairWatchViewModel> {
  private final Provider<Application> applicationProvider;

  public PairWatchViewModelFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PairWatchViewModel get() {
    return newInstance(applicationProvider.get());
  }

  public static PairWatchViewModelFactory create(Provider<Application> applicationProvider) {
    return new PairWatchViewModelFactory(applicationProvider);
  }

  public static PairWatchViewModel newInstance(Application application) {
    return new PairWatchViewModel(application);
  }
}
