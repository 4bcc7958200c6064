/*
 * Supplies RewardMessageViewModel objects from a single Application provider; the constructor or
 * create stores it, and each get call reads it again and passes the value to newInstance, which
 * returns a new view model every time.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RewardMessageViewModelFactory implements Factory<RewardMessageViewModel> {
  private final Provider<Application> applicationProvider;

  public RewardMessageViewModelFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static RewardMessageViewModelFactory create(Provider<Application> applicationProvider) {
    return new RewardMessageViewModelFactory(applicationProvider);
  }

  public static RewardMessageViewModel newInstance(Application application) {
    return new RewardMessageViewModel(application);
  }

  @Override
  public RewardMessageViewModel get() {
    return newInstance(applicationProvider.get());
  }
}
