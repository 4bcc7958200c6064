/*
 * Builds ChildAdminViewModel instances through Dagger's Factory interface. The constructor or
 * create stores three providers. Each get call pulls one value from each, in application,
 * UserRepository, ThingRepository order, and hands them to newInstance, which calls the view model
 * constructor directly.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import app.di4.UserRepository;

import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for ChildAdminViewModel, built from the application, UserRepository and
 * ThingRepository.
 */
public final class ChildAdminViewModelFactory implements Factory<ChildAdminViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ThingRepository> kidsThingRepositoryProvider;

  /**
   * Stores the providers without calling them, so no dependency is created until get runs.
   */
  public ChildAdminViewModelFactory(Provider<Application> applicationProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ThingRepository> kidsThingRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.kidsThingRepositoryProvider = kidsThingRepositoryProvider;
  }

  @Override
  public ChildAdminViewModel get() {
    // Resolution happens at call time, so whether two calls share repository objects depends only
    // on how the supplied providers are scoped.
    return newInstance(applicationProvider.get(), userRepositoryProvider.get(), kidsThingRepositoryProvider.get());
  }

  public static ChildAdminViewModelFactory create(Provider<Application> applicationProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ThingRepository> kidsThingRepositoryProvider) {
    return new ChildAdminViewModelFactory(applicationProvider, userRepositoryProvider, kidsThingRepositoryProvider);
  }

  /**
   * Works without any provider; the arguments go straight to the constructor in the same order.
   */
  public static ChildAdminViewModel newInstance(Application application, UserRepository userRepository,
      ThingRepository kidsThingRepository) {
    return new ChildAdminViewModel(application, userRepository, kidsThingRepository);
  }
}
