package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Produces TermsFaqViewModel instances, not a contact list view model. It does this from an
 * application provider and a UserRepository provider. get() resolves both providers per call and
 * delegates to newInstance(), which holds the only constructor call.
 */
public final class ContactListViewModelFactory implements Factory<TermsFaqViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserRepository> sessionStoreProvider;

  public ContactListViewModelFactory(Provider<Application> applicationProvider,
      Provider<UserRepository> sessionStoreProvider) {
    this.applicationProvider = applicationProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  @Override
  public TermsFaqViewModel get() {
    // Each call resolves both providers again and returns a new TermsFaqViewModel. No instance is
    // kept between calls.
    return newInstance(applicationProvider.get(), sessionStoreProvider.get());
  }

  public static ContactListViewModelFactory create(Provider<Application> applicationProvider,
      Provider<UserRepository> sessionStoreProvider) {
    return new ContactListViewModelFactory(applicationProvider, sessionStoreProvider);
  }

  public static TermsFaqViewModel newInstance(Application application,
      UserRepository sessionStore) {
    return new TermsFaqViewModel(application, sessionStore);
  }
}
