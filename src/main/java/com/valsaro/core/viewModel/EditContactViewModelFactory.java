package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.ContactInviteRepository;
import app.di4.KidsContactRepository;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds an EditContactViewModel from five providers; nothing is cached between calls.
 */
public final class EditContactViewModelFactory implements Factory<EditContactViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<KidsContactRepository> contactStoreProvider;

  private final Provider<ThingRepository> kidsRepositoryProvider;

  /**
   * Despite the field name, this holds a ContactInviteRepository, passed fourth to the view model.
   */
  private final Provider<ContactInviteRepository> syncManagerProvider;

  private final Provider<IBuildConfigProvider> buildConfigProvider;

  public EditContactViewModelFactory(Provider<Application> applicationProvider,
      Provider<KidsContactRepository> contactStoreProvider,
      Provider<ThingRepository> kidsRepositoryProvider,
      Provider<ContactInviteRepository> syncManagerProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    this.applicationProvider = applicationProvider;
    this.contactStoreProvider = contactStoreProvider;
    this.kidsRepositoryProvider = kidsRepositoryProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  @Override
  public EditContactViewModel get() {
    // Each call resolves all five providers again, left to right. Whether results share
    // dependencies depends on those providers.
    return newInstance(applicationProvider.get(), contactStoreProvider.get(), kidsRepositoryProvider.get(), syncManagerProvider.get(), buildConfigProvider.get());
  }

  public static EditContactViewModelFactory create(Provider<Application> applicationProvider,
      Provider<KidsContactRepository> contactStoreProvider,
      Provider<ThingRepository> kidsRepositoryProvider,
      Provider<ContactInviteRepository> syncManagerProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    return new EditContactViewModelFactory(applicationProvider, contactStoreProvider, kidsRepositoryProvider, syncManagerProvider, buildConfigProvider);
  }

  /**
   * Parameter types are all distinct, so a wrong order here is a compile error. The repository
   * order differs from ShareContactWithKidViewModelFactory.
   */
  public static EditContactViewModel newInstance(Application application,
      KidsContactRepository contactStore, ThingRepository kidsRepository,
      ContactInviteRepository syncManager, IBuildConfigProvider buildConfig) {
    return new EditContactViewModel(application, contactStore, kidsRepository, syncManager, buildConfig);
  }
}
