/*
 * Builds a ContactsViewModel from the application alone. get() asks the single provider each time,
 * and newInstance() wraps the constructor call.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactsViewModelFactory implements Factory<ContactsViewModel> {
  private final Provider<Application> applicationProvider;

  public ContactsViewModelFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ContactsViewModel get() {
    // A fresh ContactsViewModel results from every call.
    return newInstance(applicationProvider.get());
  }

  public static ContactsViewModelFactory create(Provider<Application> applicationProvider) {
    return new ContactsViewModelFactory(applicationProvider);
  }

  public static ContactsViewModel newInstance(Application application) {
    return new ContactsViewModel(application);
  }
}
