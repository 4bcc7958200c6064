/*
 * Turns providers for the application, UserRepository and ThingRepository into
 * WatchDetailViewModel objects. The constructor and create only hold the providers. get resolves
 * them in field order and delegates to newInstance, which runs the view model constructor, so each
 * call returns a separate instance.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import app.di4.UserRepository;

import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for WatchDetailViewModel. UserRepository comes before ThingRepository in every
 * signature here.
 */
public final class WatchDetailViewModelFactory implements Factory<WatchDetailViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ThingRepository> kidsThingRepositoryProvider;

  /**
   * No provider is read or checked here, so setup cannot fail on a missing dependency.
   */
  public WatchDetailViewModelFactory(Provider<Application> applicationProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ThingRepository> kidsThingRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.kidsThingRepositoryProvider = kidsThingRepositoryProvider;
  }

  @Override
  public WatchDetailViewModel get() {
    // Shared repository instances across calls, if any, come from the providers' scoping.
    return newInstance(applicationProvider.get(), userRepositoryProvider.get(), kidsThingRepositoryProvider.get());
  }

  public static WatchDetailViewModelFactory create(Provider<Application> applicationProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ThingRepository> kidsThingRepositoryProvider) {
    return new WatchDetailViewModelFactory(applicationProvider, userRepositoryProvider, kidsThingRepositoryProvider);
  }

  /**
   * Direct construction with resolved dependencies, in constructor order.
   */
  public static WatchDetailViewModel newInstance(Application application, UserRepository userRepository,
      ThingRepository kidsThingRepository) {
    return new WatchDetailViewModel(application, userRepository, kidsThingRepository);
  }
}
