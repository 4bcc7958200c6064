/*
 * Supplies ShareContactWithKidViewModel instances from five providers: the application, a
 * ThingRepository, a KidsContactRepository, a ContactInviteRepository and an IBuildConfigProvider.
 * The constructor and create() keep the providers without resolving them. get() resolves all five
 * per call and passes them to newInstance(), which calls the view model constructor with the same
 * order. The ThingRepository comes before the KidsContactRepository here, the reverse of
 * EditContactViewModelFactory, so the two signatures cannot be swapped.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.ContactInviteRepository;
import app.di4.KidsContactRepository;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShareContactWithKidViewModelFactory implements Factory<ShareContactWithKidViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<ThingRepository> kidsRepositoryProvider;

  private final Provider<KidsContactRepository> contactStoreProvider;

  private final Provider<ContactInviteRepository> contactInviteRepositoryProvider;

  /**
   * The IBuildConfigProvider type is used here. A km.BuildConfigProvider binding does not satisfy
   * it.
   */
  private final Provider<IBuildConfigProvider> buildConfigProvider;

  public ShareContactWithKidViewModelFactory(Provider<Application> applicationProvider,
      Provider<ThingRepository> kidsRepositoryProvider,
      Provider<KidsContactRepository> contactStoreProvider,
      Provider<ContactInviteRepository> contactInviteRepositoryProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    this.applicationProvider = applicationProvider;
    this.kidsRepositoryProvider = kidsRepositoryProvider;
    this.contactStoreProvider = contactStoreProvider;
    this.contactInviteRepositoryProvider = contactInviteRepositoryProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  @Override
  public ShareContactWithKidViewModel get() {
    // Providers are resolved left to right on each call. An exception from the
    // ContactInviteRepository provider, for instance, leaves the build config provider unasked and
    // yields no view model.
    return newInstance(applicationProvider.get(), kidsRepositoryProvider.get(), contactStoreProvider.get(), contactInviteRepositoryProvider.get(), buildConfigProvider.get());
  }

  public static ShareContactWithKidViewModelFactory create(
      Provider<Application> applicationProvider, Provider<ThingRepository> kidsRepositoryProvider,
      Provider<KidsContactRepository> contactStoreProvider,
      Provider<ContactInviteRepository> contactInviteRepositoryProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    return new ShareContactWithKidViewModelFactory(applicationProvider, kidsRepositoryProvider, contactStoreProvider, contactInviteRepositoryProvider, buildConfigProvider);
  }

  public static ShareContactWithKidViewModel newInstance(Application application,
      ThingRepository kidsRepository, KidsContactRepository contactStore,
      ContactInviteRepository contactInviteRepository, IBuildConfigProvider buildConfig) {
    // Each parameter type is distinct, so a misordered call to the ShareContactWithKidViewModel
    // constructor fails to compile instead of mixing up repositories.
    return new ShareContactWithKidViewModel(application, kidsRepository, contactStore, contactInviteRepository, buildConfig);
  }
}
