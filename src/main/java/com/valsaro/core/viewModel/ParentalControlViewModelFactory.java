/*
 * Supplies GroupInviteViewModel instances from six providers: the application, a
 * FamilyGroupRepository, a ThingRepository, a KidsContactRepository, a UserRepository and a
 * km.BuildConfigProvider. The constructor and create() only store the providers. get() resolves
 * all six on each call and passes them to newInstance(), which calls the view model constructor in
 * the same order. Code with resolved dependencies can skip the factory and call newInstance()
 * itself.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.FamilyGroupRepository;
import app.di4.KidsContactRepository;
import app.di4.UserRepository;

import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import km.BuildConfigProvider;

import javax.inject.Provider;

public final class ParentalControlViewModelFactory implements Factory<GroupInviteViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<FamilyGroupRepository> kidStoreProvider;

  private final Provider<ThingRepository> kidsRepositoryProvider;

  private final Provider<KidsContactRepository> contactStoreProvider;

  private final Provider<UserRepository> sessionStoreProvider;

  /**
   * This is the km.BuildConfigProvider type, not IBuildConfigProvider, so it has to be bound under
   * that type.
   */
  private final Provider<BuildConfigProvider> buildConfigProvider;

  public ParentalControlViewModelFactory(Provider<Application> applicationProvider,
      Provider<FamilyGroupRepository> kidStoreProvider,
      Provider<ThingRepository> kidsRepositoryProvider,
      Provider<KidsContactRepository> contactStoreProvider,
      Provider<UserRepository> sessionStoreProvider,
      Provider<BuildConfigProvider> buildConfigProvider) {
    this.applicationProvider = applicationProvider;
    this.kidStoreProvider = kidStoreProvider;
    this.kidsRepositoryProvider = kidsRepositoryProvider;
    this.contactStoreProvider = contactStoreProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  @Override
  public GroupInviteViewModel get() {
    // The providers are asked left to right, starting with the application. If the
    // KidsContactRepository provider throws, the UserRepository and build config providers are not
    // called.
    return newInstance(applicationProvider.get(), kidStoreProvider.get(), kidsRepositoryProvider.get(), contactStoreProvider.get(), sessionStoreProvider.get(), buildConfigProvider.get());
  }

  public static ParentalControlViewModelFactory create(Provider<Application> applicationProvider,
      Provider<FamilyGroupRepository> kidStoreProvider,
      Provider<ThingRepository> kidsRepositoryProvider,
      Provider<KidsContactRepository> contactStoreProvider,
      Provider<UserRepository> sessionStoreProvider,
      Provider<BuildConfigProvider> buildConfigProvider) {
    return new ParentalControlViewModelFactory(applicationProvider, kidStoreProvider, kidsRepositoryProvider, contactStoreProvider, sessionStoreProvider, buildConfigProvider);
  }

  public static GroupInviteViewModel newInstance(Application application,
      FamilyGroupRepository kidStore, ThingRepository kidsRepository,
      KidsContactRepository contactStore, UserRepository sessionStore,
      BuildConfigProvider buildConfig) {
    // The six parameter types are all distinct. A reordering that no longer matches the
    // GroupInviteViewModel constructor therefore breaks compilation rather than runtime behaviour.
    return new GroupInviteViewModel(application, kidStore, kidsRepository, contactStore, sessionStore, buildConfig);
  }
}
