/*
 * Supplies EditPlaceViewModel instances from five providers: the application, a UserRepository, a
 * FamilyGroupRepository, a ThingRepository and an IBuildConfigProvider. The constructor and
 * create() only store the providers. get() resolves all five on every call and hands them to
 * newInstance(), which calls the view model constructor in the same order. newInstance() can also
 * be called directly with resolved values.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.FamilyGroupRepository;
import app.di4.UserRepository;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignInViewModelFactory implements Factory<EditPlaceViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserRepository> sessionStoreProvider;

  private final Provider<FamilyGroupRepository> kidStoreProvider;

  private final Provider<ThingRepository> kidsRepositoryProvider;

  private final Provider<IBuildConfigProvider> buildConfigProvider;

  public SignInViewModelFactory(Provider<Application> applicationProvider,
      Provider<UserRepository> sessionStoreProvider,
      Provider<FamilyGroupRepository> kidStoreProvider,
      Provider<ThingRepository> kidsRepositoryProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    this.applicationProvider = applicationProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.kidStoreProvider = kidStoreProvider;
    this.kidsRepositoryProvider = kidsRepositoryProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  @Override
  public EditPlaceViewModel get() {
    // The providers are asked left to right. A throw from the FamilyGroupRepository provider means
    // the ThingRepository and build config providers are never called.
    return newInstance(applicationProvider.get(), sessionStoreProvider.get(), kidStoreProvider.get(), kidsRepositoryProvider.get(), buildConfigProvider.get());
  }

  public static SignInViewModelFactory create(Provider<Application> applicationProvider,
      Provider<UserRepository> sessionStoreProvider,
      Provider<FamilyGroupRepository> kidStoreProvider,
      Provider<ThingRepository> kidsRepositoryProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    return new SignInViewModelFactory(applicationProvider, sessionStoreProvider, kidStoreProvider, kidsRepositoryProvider, buildConfigProvider);
  }

  public static EditPlaceViewModel newInstance(Application application,
      UserRepository sessionStore, FamilyGroupRepository kidStore,
      ThingRepository kidsRepository, IBuildConfigProvider buildConfig) {
    // The five parameter types are all different. A mismatch with the order of the
    // EditPlaceViewModel constructor therefore stops compilation instead of passing the wrong
    // dependency.
    return new EditPlaceViewModel(application, sessionStore, kidStore, kidsRepository, buildConfig);
  }
}
