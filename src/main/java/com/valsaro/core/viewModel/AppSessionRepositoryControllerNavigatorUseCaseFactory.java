/*
 * Builds PhoneLocationTermsViewModel instances for Dagger. Six providers are captured at
 * construction and left untouched until get(). get() resolves the application, session, thing
 * repository, phone-location repository, SharedPrefsStore and family-group repository in that
 * order and hands them to newInstance. newInstance forwards them by position to the view model
 * constructor, so every get() returns a new object. No controller, navigator or use-case type is
 * among the inputs, whatever the class name suggests.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.FamilyGroupRepository;
import app.di4.UserRepository;
import app.log.PhoneLocationRepository;

import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import prefs.SharedPrefsStore;

import javax.inject.Provider;

/**
 * Supplies PhoneLocationTermsViewModel from six providers.
 */
public final class AppSessionRepositoryControllerNavigatorUseCaseFactory implements Factory<PhoneLocationTermsViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserRepository> sessionProvider;

  private final Provider<ThingRepository> repositoryProvider;

  private final Provider<PhoneLocationRepository> phoneLocationRepositoryProvider;

  private final Provider<SharedPrefsStore> sharedPrefsStoreProvider;

  /**
   * The family-group repository comes last here, after the prefs store. In the two
   * AppSessionUseCaseControllerNavigator factories it directly follows the session, so take care
   * when copying parameter lists between them.
   */
  private final Provider<FamilyGroupRepository> familyGroupRepositoryProvider;

  /**
   * Stores the six providers without checking them.
   */
  public AppSessionRepositoryControllerNavigatorUseCaseFactory(
      Provider<Application> applicationProvider, Provider<UserRepository> sessionProvider,
      Provider<ThingRepository> repositoryProvider,
      Provider<PhoneLocationRepository> phoneLocationRepositoryProvider,
      Provider<SharedPrefsStore> sharedPrefsStoreProvider,
      Provider<FamilyGroupRepository> familyGroupRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.sessionProvider = sessionProvider;
    this.repositoryProvider = repositoryProvider;
    this.phoneLocationRepositoryProvider = phoneLocationRepositoryProvider;
    this.sharedPrefsStoreProvider = sharedPrefsStoreProvider;
    this.familyGroupRepositoryProvider = familyGroupRepositoryProvider;
  }

  public static AppSessionRepositoryControllerNavigatorUseCaseFactory create(
      Provider<Application> applicationProvider, Provider<UserRepository> sessionProvider,
      Provider<ThingRepository> repositoryProvider,
      Provider<PhoneLocationRepository> phoneLocationRepositoryProvider,
      Provider<SharedPrefsStore> sharedPrefsStoreProvider,
      Provider<FamilyGroupRepository> familyGroupRepositoryProvider) {
    return new AppSessionRepositoryControllerNavigatorUseCaseFactory(applicationProvider, sessionProvider, repositoryProvider, phoneLocationRepositoryProvider, sharedPrefsStoreProvider, familyGroupRepositoryProvider);
  }

  /**
   * Values are passed strictly by position, so the order must track the
   * PhoneLocationTermsViewModel constructor.
   */
  public static PhoneLocationTermsViewModel newInstance(Application application,
      UserRepository session, ThingRepository repository, PhoneLocationRepository phoneLocationRepository,
      SharedPrefsStore sharedPrefsStore, FamilyGroupRepository familyGroupRepository) {
    return new PhoneLocationTermsViewModel(application, session, repository, phoneLocationRepository, sharedPrefsStore, familyGroupRepository);
  }

  @Override
  public PhoneLocationTermsViewModel get() {
    // Evaluated left to right. If repositoryProvider throws, only the application and session
    // providers have run, and the remaining three are never asked.
    return newInstance(applicationProvider.get(), sessionProvider.get(), repositoryProvider.get(), phoneLocationRepositoryProvider.get(), sharedPrefsStoreProvider.get(), familyGroupRepositoryProvider.get());
  }
}
