/*
 * Creates ScheduleEditViewModel for Dagger from the application alone: the stored application
 * provider is read on every get(), its result goes to newInstance, and a new view model is
 * returned each time with nothing cached in the factory.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ScheduleEditViewModelFactory implements Factory<ScheduleEditViewModel> {
  private final Provider<Application> applicationProvider;

  public ScheduleEditViewModelFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ScheduleEditViewModel get() {
    return newInstance(applicationProvider.get());
  }

  public static ScheduleEditViewModelFactory create(Provider<Application> applicationProvider) {
    return new ScheduleEditViewModelFactory(applicationProvider);
  }

  public static ScheduleEditViewModel newInstance(Application application) {
    return new ScheduleEditViewModel(application);
  }
}
