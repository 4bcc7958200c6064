/*
 * Makes PlaceholderViewModel instances from a single application provider: get resolves the
 * provider on every call and forwards the result to newInstance, which calls the constructor.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaceholderViewModelFactory implements Factory<PlaceholderViewModel> {
  private final Provider<Application> applicationProvider;

  /**
   * Only stores the provider; it is not called until get runs.
   */
  public PlaceholderViewModelFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PlaceholderViewModel get() {
    return newInstance(applicationProvider.get());
  }

  public static PlaceholderViewModelFactory create(Provider<Application> applicationProvider) {
    return new PlaceholderViewModelFactory(applicationProvider);
  }

  public static PlaceholderViewModel newInstance(Application application) {
    return new PlaceholderViewModel(application);
  }
}
