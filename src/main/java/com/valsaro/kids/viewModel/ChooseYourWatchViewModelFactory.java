/*
 * Wraps one Provider of the Application and turns each get call into a new
 * ChooseYourWatchViewModel through newInstance, so the provider is read again on every call rather
 * than once when the factory is built.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a ChooseYourWatchViewModel from an Application only.
 */
public final class ChooseYourWatchViewModelFactory implements Factory<ChooseYourWatchViewModel> {
  private final Provider<Application> applicationProvider;

  public ChooseYourWatchViewModelFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static ChooseYourWatchViewModelFactory create(
      Provider<Application> applicationProvider) {
    return new ChooseYourWatchViewModelFactory(applicationProvider);
  }

  /**
   * newInstance skips the provider and can be called directly by code that already holds an
   * Application.
   */
  public static ChooseYourWatchViewModel newInstance(Application application) {
    return new ChooseYourWatchViewModel(application);
  }

  @Override
  public ChooseYourWatchViewModel get() {
    // Each call returns a new ChooseYourWatchViewModel.
    return newInstance(applicationProvider.get());
  }
}
