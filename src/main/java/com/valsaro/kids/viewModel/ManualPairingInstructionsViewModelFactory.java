package com.valsaro.kids.viewModel;

import android.app.Application;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() builds a new ManualPairingInstructionsViewModel from the Application provider, called once per
 * get().
 */
public final class ManualPairingInstructionsViewModelFactory implements Factory<ManualPairingInstructionsViewModel> {
  private final Provider<Application> applicationProvider;

  public ManualPairingInstructionsViewModelFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ManualPairingInstructionsViewModel get() {
    return newInstance(applicationProvider.get());
  }

  public static ManualPairingInstructionsViewModelFactory create(Provider<Application> applicationProvider) {
    return new ManualPairingInstructionsViewModelFactory(applicationProvider);
  }

  public static ManualPairingInstructionsViewModel newInstance(Application application) {
    return new ManualPairingInstructionsViewModel(application);
  }
}
