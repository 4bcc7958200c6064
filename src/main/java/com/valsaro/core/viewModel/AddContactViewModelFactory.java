/*
 * Supplies AddContactViewModel instances from an application provider and a KidsContactRepository
 * provider. get() resolves both providers on every call and hands the results to the static
 * newInstance(). create() is a static equivalent of the constructor.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.KidsContactRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddContactViewModelFactory implements Factory<AddContactViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<KidsContactRepository> contactStoreProvider;

  public AddContactViewModelFactory(Provider<Application> applicationProvider,
      Provider<KidsContactRepository> contactStoreProvider) {
    this.applicationProvider = applicationProvider;
    this.contactStoreProvider = contactStoreProvider;
  }

  @Override
  public AddContactViewModel get() {
    // Nothing is cached here, so two calls to get() build two separate view models. Whether they
    // share the same repository depends only on what the provider returns.
    return newInstance(applicationProvider.get(), contactStoreProvider.get());
  }

  public static AddContactViewModelFactory create(Provider<Application> applicationProvider,
      Provider<KidsContactRepository> contactStoreProvider) {
    return new AddContactViewModelFactory(applicationProvider, contactStoreProvider);
  }

  public static AddContactViewModel newInstance(Application application,
      KidsContactRepository contactStore) {
    return new AddContactViewModel(application, contactStore);
  }
}
