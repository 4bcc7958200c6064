/*
 * Supplies DurationViewModel objects from a single Application provider: the constructor or static
 * create stores the provider, and each get call reads it and passes the result to newInstance,
 * which builds a new view model.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DurationViewModelFactory implements Factory<DurationViewModel> {
  private final Provider<Application> applicationProvider;

  public DurationViewModelFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static DurationViewModelFactory create(
      Provider<Application> applicationProvider) {
    return new DurationViewModelFactory(applicationProvider);
  }

  public static DurationViewModel newInstance(Application application) {
    return new DurationViewModel(application);
  }

  @Override
  public DurationViewModel get() {
    return newInstance(applicationProvider.get());
  }
}
