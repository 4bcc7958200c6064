/*
 * Creates ConfirmWatchViewModel on request: get resolves the application and the
 * IBuildConfigProvider from their providers and passes both to newInstance, which invokes the
 * constructor.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for ConfirmWatchViewModel, which depends only on the application and the build
 * configuration.
 */
public final class ConfirmWatchViewModelFactory implements Factory<ConfirmWatchViewModel> {
  private final Provider<Application> applicationProvider;

  /**
   * The field is a Provider of IBuildConfigProvider, so get unwraps one level before use.
   */
  private final Provider<IBuildConfigProvider> buildConfigProvider;

  public ConfirmWatchViewModelFactory(Provider<Application> applicationProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    this.applicationProvider = applicationProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  @Override
  public ConfirmWatchViewModel get() {
    // Both providers are queried on every call, application first.
    return newInstance(applicationProvider.get(), buildConfigProvider.get());
  }

  public static ConfirmWatchViewModelFactory create(Provider<Application> applicationProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    return new ConfirmWatchViewModelFactory(applicationProvider, buildConfigProvider);
  }

  /**
   * The parameter named buildConfigProvider is the resolved configuration, not a Provider.
   */
  public static ConfirmWatchViewModel newInstance(Application application,
      IBuildConfigProvider buildConfigProvider) {
    return new ConfirmWatchViewModel(application, buildConfigProvider);
  }
}
