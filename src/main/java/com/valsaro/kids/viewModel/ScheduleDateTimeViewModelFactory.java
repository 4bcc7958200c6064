package com.valsaro.kids.viewModel;

import android.app.Application;

import dagger.internal.Factory;

import inject.InstanceProvider;

/**
 * Factory for ScheduleDateTimeViewModel, which needs only the Application.
 */
public final class ScheduleDateTimeViewModelFactory implements Factory<ScheduleDateTimeViewModel> {
  private final InstanceProvider<Application> applicationProvider;

  public ScheduleDateTimeViewModelFactory(InstanceProvider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  /**
   * Resolves the application provider on each call; every call returns a new view model.
   */
  @Override
  public ScheduleDateTimeViewModel get() {
    return newInstance(applicationProvider.get());
  }

  public static ScheduleDateTimeViewModelFactory create(InstanceProvider<Application> applicationProvider) {
    return new ScheduleDateTimeViewModelFactory(applicationProvider);
  }

  public static ScheduleDateTimeViewModel newInstance(Application application) {
    return new ScheduleDateTimeViewModel(application);
  }
}
