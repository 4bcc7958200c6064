/*
 * Holds one Application provider and, on every get call, reads it and builds a new
 * ScreenStateViewModel through newInstance; the factory keeps no view model of its own, so
 * repeated calls never share an instance.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScreenStateViewModelFactory implements Factory<ScreenStateViewModel> {
  private final Provider<Application> applicationProvider;

  public ScreenStateViewModelFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static ScreenStateViewModelFactory create(
      Provider<Application> applicationProvider) {
    return new ScreenStateViewModelFactory(applicationProvider);
  }

  public static ScreenStateViewModel newInstance(Application application) {
    return new ScreenStateViewModel(application);
  }

  @Override
  public ScreenStateViewModel get() {
    return newInstance(applicationProvider.get());
  }
}
