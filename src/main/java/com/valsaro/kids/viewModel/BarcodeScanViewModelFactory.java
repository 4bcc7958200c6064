/*
 * Dagger factory for BarcodeScanViewModel, whose only dependency is the application: get() reads
 * the application provider and passes the result to newInstance, returning a new view model on
 * each call, and create is a static alternative to the constructor.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BarcodeScanViewModelFactory implements Factory<BarcodeScanViewModel> {
  private final Provider<Application> applicationProvider;

  public BarcodeScanViewModelFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BarcodeScanViewModel get() {
    return newInstance(applicationProvider.get());
  }

  public static BarcodeScanViewModelFactory create(Provider<Application> applicationProvider) {
    return new BarcodeScanViewModelFactory(applicationProvider);
  }

  public static BarcodeScanViewModel newInstance(Application application) {
    return new BarcodeScanViewModel(application);
  }
}
