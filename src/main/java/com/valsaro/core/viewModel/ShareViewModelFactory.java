/*
 * Builds ParentalControlsViewModel instances from four providers: the application, a
 * ThingRepository, a UserRepository and an IBuildConfigProvider. get() resolves every provider on
 * each call and passes the values to newInstance(), the only place the view model constructor is
 * called. create() is a static equivalent of the constructor.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.UserRepository;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShareViewModelFactory implements Factory<ParentalControlsViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<ThingRepository> kidsRepositoryProvider;

  private final Provider<UserRepository> sessionStoreProvider;

  private final Provider<IBuildConfigProvider> buildConfigProvider;

  public ShareViewModelFactory(Provider<Application> applicationProvider,
      Provider<ThingRepository> kidsRepositoryProvider,
      Provider<UserRepository> sessionStoreProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    this.applicationProvider = applicationProvider;
    this.kidsRepositoryProvider = kidsRepositoryProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  @Override
  public ParentalControlsViewModel get() {
    // No instance is cached, so each call returns a separate ParentalControlsViewModel. If one
    // provider throws, the ones after it in this argument list are not asked.
    return newInstance(applicationProvider.get(), kidsRepositoryProvider.get(), sessionStoreProvider.get(), buildConfigProvider.get());
  }

  public static ShareViewModelFactory create(Provider<Application> applicationProvider,
      Provider<ThingRepository> kidsRepositoryProvider,
      Provider<UserRepository> sessionStoreProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    return new ShareViewModelFactory(applicationProvider, kidsRepositoryProvider, sessionStoreProvider, buildConfigProvider);
  }

  public static ParentalControlsViewModel newInstance(Application application,
      ThingRepository kidsRepository, UserRepository sessionStore,
      IBuildConfigProvider buildConfig) {
    return new ParentalControlsViewModel(application, kidsRepository, sessionStore, buildConfig);
  }
}
