/*
 * Supplies UnpairWatchViewModel objects from four providers for the Application, a
 * ThingRepository, a UserRepository and an IBuildConfigProvider, the same set and order that
 * KidsListViewModelFactory uses. The constructor or create stores them, and each get call reads
 * every provider once and forwards the values through newInstance to a new UnpairWatchViewModel.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import app.di4.UserRepository;
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UnpairWatchViewModelFactory implements Factory<UnpairWatchViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<ThingRepository> secondProvider;

  private final Provider<UserRepository> thirdProvider;

  private final Provider<IBuildConfigProvider> buildConfigProvider;

  /**
   * A null provider is stored as given and only fails, with a NullPointerException, once get calls
   * it.
   */
  public UnpairWatchViewModelFactory(Provider<Application> applicationProvider,
      Provider<ThingRepository> secondProvider, Provider<UserRepository> thirdProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    this.applicationProvider = applicationProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  public static UnpairWatchViewModelFactory create(
      Provider<Application> applicationProvider, Provider<ThingRepository> secondProvider,
      Provider<UserRepository> thirdProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    return new UnpairWatchViewModelFactory(applicationProvider, secondProvider, thirdProvider, buildConfigProvider);
  }

  /**
   * Callers holding the four dependencies can use newInstance directly; keep its parameter order
   * equal to the UnpairWatchViewModel constructor, since get passes values by position.
   */
  public static UnpairWatchViewModel newInstance(Application application,
      ThingRepository thingRepository, UserRepository userRepository, IBuildConfigProvider buildConfigProvider) {
    return new UnpairWatchViewModel(application, thingRepository, userRepository, buildConfigProvider);
  }

  @Override
  public UnpairWatchViewModel get() {
    return newInstance(applicationProvider.get(), secondProvider.get(), thirdProvider.get(), buildConfigProvider.get());
  }
}
