/*
 * Lets Dagger create MainViewModel, which has the longest dependency list among these factories.
 * Its eleven dependencies are the application; the user, thing, family group, phone location,
 * contact invite, silent schedule, highlight and kids contact repositories; an
 * IBuildConfigProvider; and a SharedPrefsStore. The constructor and create only keep the eleven
 * providers. get() resolves them, and newInstance passes the results to the view model constructor
 * in one fixed order. Nothing is memoised, so each get() returns a new view model.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.valsaro.kids.repository.HighlightRepository;
import com.valsaro.kids.repository.SilentScheduleRepository;
import com.valsaro.kids.repository.ThingRepository;
import dagger.internal.Factory;
import app.di4.ContactInviteRepository;
import app.di4.FamilyGroupRepository;
import app.di4.KidsContactRepository;
import app.di4.UserRepository;
import javax.inject.Provider;
import app.log.PhoneLocationRepository;
import prefs.SharedPrefsStore;

public final class MainViewModelFactory implements Factory<MainViewModel> {
  /**
   * Every field is final and set once in the constructor, so the factory's wiring cannot change
   * after it is built.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<ThingRepository> thingRepositoryProvider;

  private final Provider<FamilyGroupRepository> familyGroupRepositoryProvider;

  private final Provider<PhoneLocationRepository> phoneLocationRepositoryProvider;

  private final Provider<ContactInviteRepository> contactInviteRepositoryProvider;

  private final Provider<SilentScheduleRepository> silentScheduleRepositoryProvider;

  private final Provider<HighlightRepository> highlightRepositoryProvider;

  private final Provider<KidsContactRepository> kidsContactRepositoryProvider;

  /**
   * Resolved into the buildConfig argument, the tenth of eleven.
   */
  private final Provider<IBuildConfigProvider> buildConfigProvider;

  private final Provider<SharedPrefsStore> sharedPrefsStoreProvider;

  /**
   * No provider is called and nothing is validated here, so the factory can be built before its
   * dependencies exist; a null provider only fails at get().
   */
  public MainViewModelFactory(Provider<Application> applicationProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ThingRepository> thingRepositoryProvider,
      Provider<FamilyGroupRepository> familyGroupRepositoryProvider,
      Provider<PhoneLocationRepository> phoneLocationRepositoryProvider,
      Provider<ContactInviteRepository> contactInviteRepositoryProvider,
      Provider<SilentScheduleRepository> silentScheduleRepositoryProvider,
      Provider<HighlightRepository> highlightRepositoryProvider,
      Provider<KidsContactRepository> kidsContactRepositoryProvider,
      Provider<IBuildConfigProvider> buildConfigProvider,
      Provider<SharedPrefsStore> sharedPrefsStoreProvider) {
    this.applicationProvider = applicationProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.thingRepositoryProvider = thingRepositoryProvider;
    this.familyGroupRepositoryProvider = familyGroupRepositoryProvider;
    this.phoneLocationRepositoryProvider = phoneLocationRepositoryProvider;
    this.contactInviteRepositoryProvider = contactInviteRepositoryProvider;
    this.silentScheduleRepositoryProvider = silentScheduleRepositoryProvider;
    this.highlightRepositoryProvider = highlightRepositoryProvider;
    this.kidsContactRepositoryProvider = kidsContactRepositoryProvider;
    this.buildConfigProvider = buildConfigProvider;
    this.sharedPrefsStoreProvider = sharedPrefsStoreProvider;
  }

  @Override
  public MainViewModel get() {
    // All eleven get() calls are evaluated left to right before the MainViewModel constructor
    // runs, so an exception from any provider aborts the build and the providers to its right are
    // never asked.
    return newInstance(applicationProvider.get(), userRepositoryProvider.get(), thingRepositoryProvider.get(), familyGroupRepositoryProvider.get(), phoneLocationRepositoryProvider.get(), contactInviteRepositoryProvider.get(), silentScheduleRepositoryProvider.get(), highlightRepositoryProvider.get(), kidsContactRepositoryProvider.get(), buildConfigProvider.get(), sharedPrefsStoreProvider.get());
  }

  /**
   * Returns a new factory exactly as the constructor would, with the same eleven parameters in the
   * same order.
   */
  public static MainViewModelFactory create(Provider<Application> applicationProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<ThingRepository> thingRepositoryProvider,
      Provider<FamilyGroupRepository> familyGroupRepositoryProvider,
      Provider<PhoneLocationRepository> phoneLocationRepositoryProvider,
      Provider<ContactInviteRepository> contactInviteRepositoryProvider,
      Provider<SilentScheduleRepository> silentScheduleRepositoryProvider,
      Provider<HighlightRepository> highlightRepositoryProvider,
      Provider<KidsContactRepository> kidsContactRepositoryProvider,
      Provider<IBuildConfigProvider> buildConfigProvider,
      Provider<SharedPrefsStore> sharedPrefsStoreProvider) {
    return new MainViewModelFactory(applicationProvider, userRepositoryProvider, thingRepositoryProvider, familyGroupRepositoryProvider, phoneLocationRepositoryProvider, contactInviteRepositoryProvider, silentScheduleRepositoryProvider, highlightRepositoryProvider, kidsContactRepositoryProvider, buildConfigProvider, sharedPrefsStoreProvider);
  }

  /**
   * Builds the view model directly from instances, bypassing the providers. The argument order
   * must track the MainViewModel constructor, and get() relies on that order through this method.
   */
  public static MainViewModel newInstance(Application application, UserRepository userRepository,
      ThingRepository thingRepository, FamilyGroupRepository familyGroupRepository,
      PhoneLocationRepository phoneLocationRepository,
      ContactInviteRepository contactInviteRepository,
      SilentScheduleRepository silentScheduleRepository, HighlightRepository highlightRepository,
      KidsContactRepository kidsContactRepository, IBuildConfigProvider buildConfig,
      SharedPrefsStore sharedPrefsStore) {
    // Creates a new MainViewModel on each call; the factory keeps no reference to it.
    return new MainViewModel(application, userRepository, thingRepository, familyGroupRepository, phoneLocationRepository, contactInviteRepository, silentScheduleRepository, highlightRepository, kidsContactRepository, buildConfig, sharedPrefsStore);
  }
}
