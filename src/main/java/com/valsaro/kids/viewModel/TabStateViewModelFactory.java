/*
 * Supplies a new TabStateViewModel on each get call by reading the stored Application provider and
 * handing the value to newInstance; create is only a static route to the same constructor.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TabStateViewModelFactory implements Factory<TabStateViewModel> {
  private final Provider<Application> applicationProvider;

  public TabStateViewModelFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static TabStateViewModelFactory create(
      Provider<Application> applicationProvider) {
    return new TabStateViewModelFactory(applicationProvider);
  }

  public static TabStateViewModel newInstance(Application application) {
    return new TabStateViewModel(application);
  }

  @Override
  public TabStateViewModel get() {
    return newInstance(applicationProvider.get());
  }
}
