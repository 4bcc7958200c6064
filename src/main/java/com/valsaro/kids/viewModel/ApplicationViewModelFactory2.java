package com.valsaro.kids.viewModel;

import android.app.Application;

import dagger.internal.Factory;

import tq.a_2;

/**
 * Builds a RewardMessageViewModel from an Application alone.
 */
public final class ApplicationViewModelFactory2 implements Factory<RewardMessageViewModel> {
  private final a_2<Application> applicationProvider;

  public ApplicationViewModelFactory2(a_2<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static ApplicationViewModelFactory2 create(a_2<Application> applicationProvider) {
    return new ApplicationViewModelFactory2(applicationProvider);
  }

  public static RewardMessageViewModel newInstance(Application application) {
    return new RewardMessageViewModel(application);
  }

  @Override
  public RewardMessageViewModel get() {
    // Each call fetches the Application again and returns a new view model.
    return newInstance(applicationProvider.get());
  }
}
