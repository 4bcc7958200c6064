package com.valsaro.core.viewModel;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Produces a ContactsViewModel whose only dependency is the Application.
 */
public final class LoginViewModelFactory2 implements Factory<ContactsViewModel> {
  private final Provider<Application> applicationProvider;

  public LoginViewModelFactory2(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ContactsViewModel get() {
    // Asks the provider afresh on every call; nothing is cached.
    return newInstance(applicationProvider.get());
  }

  public static LoginViewModelFactory2 create(Provider<Application> applicationProvider) {
    return new LoginViewModelFactory2(applicationProvider);
  }

  public static ContactsViewModel newInstance(Application application) {
    return new ContactsViewModel(application);
  }
}
