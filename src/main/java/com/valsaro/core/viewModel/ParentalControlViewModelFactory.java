package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.FamilyGroupRepository;
import app.di4.KidsContactRepository;
import app.di4.UserRepository;

import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import km.BuildConfigProvider;

import javax.inject.Provider;

/**
 * Builds a GroupInviteViewModel from six providers, resolving them anew each time get() runs.
 */
public final class ParentalControlViewModelFactory implements Factory<GroupInviteViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<FamilyGroupRepository> kidStoreProvider;

  private final Provider<ThingRepository> kidsRepositoryProvider;

  private final Provider<KidsContactRepository> contactStoreProvider;

  private final Provider<UserRepository> sessionStoreProvider;

  /**
   * Despite its name, this field supplies a BuildConfigProvider, which is passed as the view
   * model's last argument.
   */
  private final Provider<BuildConfigProvider> eventTrackerProvider;

  /**
   * Stores the providers unchecked. A null one fails with a NullPointerException only inside
   * get().
   */
  public ParentalControlViewModelFactory(Provider<Application> applicationProvider,
      Provider<FamilyGroupRepository> kidStoreProvider,
      Provider<ThingRepository> kidsRepositoryProvider,
      Provider<KidsContactRepository> contactStoreProvider,
      Provider<UserRepository> sessionStoreProvider,
      Provider<BuildConfigProvider> eventTrackerProvider) {
    this.applicationProvider = applicationProvider;
    this.kidStoreProvider = kidStoreProvider;
    this.kidsRepositoryProvider = kidsRepositoryProvider;
    this.contactStoreProvider = contactStoreProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.eventTrackerProvider = eventTrackerProvider;
  }

  @Override
  public GroupInviteViewModel get() {
    // Providers are asked left to right, in the same order as the parameters of newInstance.
    return newInstance(applicationProvider.get(), kidStoreProvider.get(), kidsRepositoryProvider.get(), contactStoreProvider.get(), sessionStoreProvider.get(), eventTrackerProvider.get());
  }

  public static ParentalControlViewModelFactory create(Provider<Application> applicationProvider,
      Provider<FamilyGroupRepository> kidStoreProvider,
      Provider<ThingRepository> kidsRepositoryProvider,
      Provider<KidsContactRepository> contactStoreProvider,
      Provider<UserRepository> sessionStoreProvider,
      Provider<BuildConfigProvider> eventTrackerProvider) {
    return new ParentalControlViewModelFactory(applicationProvider, kidStoreProvider, kidsRepositoryProvider, contactStoreProvider, sessionStoreProvider, eventTrackerProvider);
  }

  /**
   * Every parameter type is distinct, so a swapped argument is a compile error.
   */
  public static GroupInviteViewModel newInstance(Application application,
      FamilyGroupRepository kidStore, ThingRepository kidsRepository,
      KidsContactRepository contactStore, UserRepository sessionStore,
      BuildConfigProvider eventTracker) {
    return new GroupInviteViewModel(application, kidStore, kidsRepository, contactStore, sessionStore, eventTracker);
  }
}
