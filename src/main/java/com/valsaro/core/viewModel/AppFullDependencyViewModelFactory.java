/*
 * Builds AdminInfoViewModel instances for Dagger from nine providers: the application, the user
 * session, the thing, kids-contact, contact-invite, family-group and phone-location repositories,
 * a SharedPrefsStore and an IBuildConfigProvider. Construction only captures the providers, so no
 * dependency is resolved until get() runs. Each get() resolves all nine in declaration order and
 * hands them to newInstance, which forwards them by position to the AdminInfoViewModel
 * constructor. Every call constructs a new object, so two get() calls yield two distinct view
 * models.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.ContactInviteRepository;
import app.di4.FamilyGroupRepository;
import app.di4.KidsContactRepository;
import app.di4.UserRepository;
import app.log.PhoneLocationRepository;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import prefs.SharedPrefsStore;

import javax.inject.Provider;

/**
 * Supplies AdminInfoViewModel, the widest factory here with nine dependencies.
 */
public final class AppFullDependencyViewModelFactory implements Factory<AdminInfoViewModel> {
  private final Provider<Application> applicationProvider;

  /**
   * Named for a session but typed to UserRepository; its value fills the constructor's session
   * slot.
   */
  private final Provider<UserRepository> sessionProvider;

  private final Provider<ThingRepository> repositoryProvider;

  private final Provider<KidsContactRepository> kidsContactRepositoryProvider;

  private final Provider<ContactInviteRepository> contactInviteRepositoryProvider;

  private final Provider<FamilyGroupRepository> familyGroupRepositoryProvider;

  private final Provider<PhoneLocationRepository> phoneLocationRepositoryProvider;

  private final Provider<SharedPrefsStore> sharedPrefsStoreProvider;

  /**
   * Holds the IBuildConfigProvider interface type, which is distinct from the
   * km.BuildConfigProvider taken by other factories in this package.
   */
  private final Provider<IBuildConfigProvider> buildConfigProvider;

  /**
   * No argument is checked here. A null provider shows up only as a NullPointerException on the
   * first get().
   */
  public AppFullDependencyViewModelFactory(Provider<Application> applicationProvider,
      Provider<UserRepository> sessionProvider, Provider<ThingRepository> repositoryProvider,
      Provider<KidsContactRepository> kidsContactRepositoryProvider,
      Provider<ContactInviteRepository> contactInviteRepositoryProvider,
      Provider<FamilyGroupRepository> familyGroupRepositoryProvider,
      Provider<PhoneLocationRepository> phoneLocationRepositoryProvider,
      Provider<SharedPrefsStore> sharedPrefsStoreProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    // The fields are final and assigned once, so a factory instance always resolves from the same
    // nine providers.
    this.applicationProvider = applicationProvider;
    this.sessionProvider = sessionProvider;
    this.repositoryProvider = repositoryProvider;
    this.kidsContactRepositoryProvider = kidsContactRepositoryProvider;
    this.contactInviteRepositoryProvider = contactInviteRepositoryProvider;
    this.familyGroupRepositoryProvider = familyGroupRepositoryProvider;
    this.phoneLocationRepositoryProvider = phoneLocationRepositoryProvider;
    this.sharedPrefsStoreProvider = sharedPrefsStoreProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  /**
   * Static entry point equivalent to the constructor; both take the same nine parameters in the
   * same order.
   */
  public static AppFullDependencyViewModelFactory create(
      Provider<Application> applicationProvider, Provider<UserRepository> sessionProvider,
      Provider<ThingRepository> repositoryProvider,
      Provider<KidsContactRepository> kidsContactRepositoryProvider,
      Provider<ContactInviteRepository> contactInviteRepositoryProvider,
      Provider<FamilyGroupRepository> familyGroupRepositoryProvider,
      Provider<PhoneLocationRepository> phoneLocationRepositoryProvider,
      Provider<SharedPrefsStore> sharedPrefsStoreProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    return new AppFullDependencyViewModelFactory(applicationProvider, sessionProvider, repositoryProvider, kidsContactRepositoryProvider, contactInviteRepositoryProvider, familyGroupRepositoryProvider, phoneLocationRepositoryProvider, sharedPrefsStoreProvider, buildConfigProvider);
  }

  /**
   * Any reordering of the AdminInfoViewModel constructor must be mirrored here and in the argument
   * list of get(), because values are passed strictly by position.
   */
  public static AdminInfoViewModel newInstance(Application application, UserRepository session,
      ThingRepository repository, KidsContactRepository kidsContactRepository,
      ContactInviteRepository contactInviteRepository, FamilyGroupRepository familyGroupRepository,
      PhoneLocationRepository phoneLocationRepository, SharedPrefsStore sharedPrefsStore,
      IBuildConfigProvider buildConfig) {
    return new AdminInfoViewModel(application, session, repository, kidsContactRepository, contactInviteRepository, familyGroupRepository, phoneLocationRepository, sharedPrefsStore, buildConfig);
  }

  @Override
  public AdminInfoViewModel get() {
    // Arguments are evaluated left to right. If phoneLocationRepositoryProvider throws, for
    // example, the first six providers have already been called, and sharedPrefsStoreProvider and
    // buildConfigProvider are never asked.
    return newInstance(applicationProvider.get(), sessionProvider.get(), repositoryProvider.get(), kidsContactRepositoryProvider.get(), contactInviteRepositoryProvider.get(), familyGroupRepositoryProvider.get(), phoneLocationRepositoryProvider.get(), sharedPrefsStoreProvider.get(), buildConfigProvider.get());
  }
}
