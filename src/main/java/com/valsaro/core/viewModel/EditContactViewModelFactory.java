/*
 * Supplies EditContactViewModel instances from five providers: the application, a
 * KidsContactRepository, a ThingRepository, a ContactInviteRepository and an IBuildConfigProvider.
 * The constructor and create() only keep the providers. get() resolves all five on every call and
 * passes them in the same order to newInstance(), which calls the view model constructor. Callers
 * holding resolved dependencies can use newInstance() without building a factory.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.ContactInviteRepository;
import app.di4.KidsContactRepository;

import com.pelvimex.sync_up_mobile_sdk.buildconfig.IBuildConfigProvider;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditContactViewModelFactory implements Factory<EditContactViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<KidsContactRepository> contactStoreProvider;

  private final Provider<ThingRepository> kidsRepositoryProvider;

  /**
   * The ContactInviteRepository provider is stored here but is not asked until get(). A binding
   * problem behind it therefore shows up only when a view model is requested.
   */
  private final Provider<ContactInviteRepository> contactInviteRepositoryProvider;

  private final Provider<IBuildConfigProvider> buildConfigProvider;

  public EditContactViewModelFactory(Provider<Application> applicationProvider,
      Provider<KidsContactRepository> contactStoreProvider,
      Provider<ThingRepository> kidsRepositoryProvider,
      Provider<ContactInviteRepository> contactInviteRepositoryProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    this.applicationProvider = applicationProvider;
    this.contactStoreProvider = contactStoreProvider;
    this.kidsRepositoryProvider = kidsRepositoryProvider;
    this.contactInviteRepositoryProvider = contactInviteRepositoryProvider;
    this.buildConfigProvider = buildConfigProvider;
  }

  @Override
  public EditContactViewModel get() {
    // Arguments are evaluated left to right, so the KidsContactRepository provider is asked before
    // the ThingRepository provider. An exception from either one means the later providers are
    // never reached.
    return newInstance(applicationProvider.get(), contactStoreProvider.get(), kidsRepositoryProvider.get(), contactInviteRepositoryProvider.get(), buildConfigProvider.get());
  }

  public static EditContactViewModelFactory create(Provider<Application> applicationProvider,
      Provider<KidsContactRepository> contactStoreProvider,
      Provider<ThingRepository> kidsRepositoryProvider,
      Provider<ContactInviteRepository> contactInviteRepositoryProvider,
      Provider<IBuildConfigProvider> buildConfigProvider) {
    return new EditContactViewModelFactory(applicationProvider, contactStoreProvider, kidsRepositoryProvider, contactInviteRepositoryProvider, buildConfigProvider);
  }

  public static EditContactViewModel newInstance(Application application,
      KidsContactRepository contactStore, ThingRepository kidsRepository,
      ContactInviteRepository contactInviteRepository, IBuildConfigProvider buildConfig) {
    // All five parameter types differ. A wrong argument order against the EditContactViewModel
    // constructor therefore fails to compile rather than passing the wrong object.
    return new EditContactViewModel(application, contactStore, kidsRepository, contactInviteRepository, buildConfig);
  }
}
