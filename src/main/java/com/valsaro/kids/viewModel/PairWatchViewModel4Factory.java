package com.valsaro.kids.viewModel;

import android.app.Application;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for PairWatchViewModel4, which depends only on the application and the build
 * configuration.
 */
public final class PairWatchViewModel4Factory implements Factory<PairWatchViewModel4> {
  private final Provider<Application> applicationProvider;

  private final Provider<IBuildConfigProvider> buildConfigProvider;

  public PairWatchViewModel4Factory(Provider<Application> applicationProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    this.applicationProvider = applicationProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  /**
   * Resolves both providers on every call, application first, and returns a new instance.
   */
  @Override
  public PairWatchViewModel4 get() {
    return newInstance(applicationProvider.get(), buildConfigProvider.get());
  }

  public static PairWatchViewModel4Factory create(Provider<Application> applicationProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    return new PairWatchViewModel4Factory(applicationProvider, buildConfigProvider);
  }

  /**
   * Direct construction for callers that already hold both values.
   */
  public static PairWatchViewModel4 newInstance(Application application,
      IBuildConfigProvider buildConfigProvider) {
    return new PairWatchViewModel4(application, buildConfigProvider);
  }
}
