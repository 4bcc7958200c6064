/*
 * Creates PairingViewModel objects whose sole dependency is the application, resolved from the
 * stored provider each time get is called and passed to newInstance.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PairingViewModelFactory implements Factory<PairingViewModel> {
  private final Provider<Application> applicationProvider;

  public PairingViewModelFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PairingViewModel get() {
    return newInstance(applicationProvider.get());
  }

  public static PairingViewModelFactory create(Provider<Application> applicationProvider) {
    return new PairingViewModelFactory(applicationProvider);
  }

  /**
   * Construction path that needs no provider, only the application itself.
   */
  public static PairingViewModel newInstance(Application application) {
    return new PairingViewModel(application);
  }
}
