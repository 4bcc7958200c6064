/*
 * Supplies KidsListViewModel objects from four providers for the Application, a ThingRepository, a
 * UserRepository and an IBuildConfigProvider. The constructor and create only store them. Each get
 * call reads the four in that order and passes them through newInstance to the KidsListViewModel
 * constructor, so every call yields a new view model.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import app.di4.UserRepository;
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KidsListViewModelFactory implements Factory<KidsListViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<ThingRepository> secondProvider;

  private final Provider<UserRepository> thirdProvider;

  private final Provider<IBuildConfigProvider> buildConfigProvider;

  /**
   * Parameter order here must match the order newInstance expects; the four types all differ, so a
   * swap in one place shows up as a type error rather than a silent mix-up.
   */
  public KidsListViewModelFactory(Provider<Application> applicationProvider,
      Provider<ThingRepository> secondProvider, Provider<UserRepository> thirdProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    this.applicationProvider = applicationProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  public static KidsListViewModelFactory create(
      Provider<Application> applicationProvider, Provider<ThingRepository> secondProvider,
      Provider<UserRepository> thirdProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    return new KidsListViewModelFactory(applicationProvider, secondProvider, thirdProvider, buildConfigProvider);
  }

  public static KidsListViewModel newInstance(Application application,
      ThingRepository thingRepository, UserRepository userRepository, IBuildConfigProvider buildConfigProvider) {
    return new KidsListViewModel(application, thingRepository, userRepository, buildConfigProvider);
  }

  @Override
  public KidsListViewModel get() {
    return newInstance(applicationProvider.get(), secondProvider.get(), thirdProvider.get(), buildConfigProvider.get());
  }
}
