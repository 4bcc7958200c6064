/*
 * Supplies ScheduleDateTimeViewModel objects, each built by get from a freshly resolved
 * application value that newInstance passes to the view model constructor.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScheduleDateTimeViewModelFactory implements Factory<ScheduleDateTimeViewModel> {
  private final Provider<Application> applicationProvider;

  public ScheduleDateTimeViewModelFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ScheduleDateTimeViewModel get() {
    return newInstance(applicationProvider.get());
  }

  /**
   * Static equivalent of the constructor, wrapping the one application provider.
   */
  public static ScheduleDateTimeViewModelFactory create(Provider<Application> applicationProvider) {
    return new ScheduleDateTimeViewModelFactory(applicationProvider);
  }

  /**
   * Lets callers that already have an application build the view model without a provider.
   */
  public static ScheduleDateTimeViewModel newInstance(Application application) {
    return new ScheduleDateTimeViewModel(application);
  }
}
