/*
 * Supplies PairingErrorViewModel objects from six providers: the Application, a ThingRepository, a
 * UserRepository, a FamilyGroupRepository, a SharedPrefStore and an IBuildConfigProvider. The
 * constructor and create only store them. Each get call reads all six in that order and passes the
 * values through newInstance to the PairingErrorViewModel constructor, so every call builds a new
 * view model from whatever the providers return at that moment.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import app.di4.FamilyGroupRepository;
import app.di4.UserRepository;
import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.valsaro.kids.repository.ThingRepository;
import app.dialog.factory.SharedPrefStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PairingErrorViewModelFactory implements Factory<PairingErrorViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<ThingRepository> secondProvider;

  private final Provider<UserRepository> thirdProvider;

  private final Provider<FamilyGroupRepository> fourthProvider;

  private final Provider<SharedPrefStore> fifthProvider;

  private final Provider<IBuildConfigProvider> buildConfigProvider;

  /**
   * All six parameter types differ, so reordering parameters here without matching changes in get
   * or newInstance fails to compile instead of passing the wrong dependency.
   */
  public PairingErrorViewModelFactory(Provider<Application> applicationProvider,
      Provider<ThingRepository> secondProvider, Provider<UserRepository> thirdProvider,
      Provider<FamilyGroupRepository> fourthProvider, Provider<SharedPrefStore> fifthProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    this.applicationProvider = applicationProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
    this.fifthProvider = fifthProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  public static PairingErrorViewModelFactory create(
      Provider<Application> applicationProvider, Provider<ThingRepository> secondProvider,
      Provider<UserRepository> thirdProvider, Provider<FamilyGroupRepository> fourthProvider,
      Provider<SharedPrefStore> fifthProvider, Provider<IBuildConfigProvider> buildConfigProvider) {
    return new PairingErrorViewModelFactory(applicationProvider, secondProvider, thirdProvider, fourthProvider, fifthProvider, buildConfigProvider);
  }

  public static PairingErrorViewModel newInstance(Application application,
      ThingRepository thingRepository, UserRepository userRepository, FamilyGroupRepository familyGroupRepository,
      SharedPrefStore sharedPrefStore, IBuildConfigProvider buildConfigProvider) {
    return new PairingErrorViewModel(application, thingRepository, userRepository, familyGroupRepository, sharedPrefStore, buildConfigProvider);
  }

  @Override
  public PairingErrorViewModel get() {
    // The six provider calls run left to right; if one throws, the rest are not called and no view
    // model is made.
    return newInstance(applicationProvider.get(), secondProvider.get(), thirdProvider.get(), fourthProvider.get(), fifthProvider.get(), buildConfigProvider.get());
  }
}
