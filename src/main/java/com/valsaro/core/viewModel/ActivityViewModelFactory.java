/*
 * Builds a RemoveGroupMemberViewModel from three providers: the application, a UserRepository and
 * a FamilyGroupRepository. The constructor and create() only store those providers. get() resolves
 * all three and passes them to newInstance(), which is the one place the view model constructor is
 * called. Callers that already hold the dependencies can call newInstance() directly.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.FamilyGroupRepository;
import app.di4.UserRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityViewModelFactory implements Factory<RemoveGroupMemberViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserRepository> sessionStoreProvider;

  private final Provider<FamilyGroupRepository> kidStoreProvider;

  public ActivityViewModelFactory(Provider<Application> applicationProvider,
      Provider<UserRepository> sessionStoreProvider,
      Provider<FamilyGroupRepository> kidStoreProvider) {
    this.applicationProvider = applicationProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.kidStoreProvider = kidStoreProvider;
  }

  @Override
  public RemoveGroupMemberViewModel get() {
    // Java evaluates the arguments left to right, so the providers are asked in this order. If one
    // of them throws, the later ones are never asked and no view model is built.
    return newInstance(applicationProvider.get(), sessionStoreProvider.get(), kidStoreProvider.get());
  }

  public static ActivityViewModelFactory create(Provider<Application> applicationProvider,
      Provider<UserRepository> sessionStoreProvider,
      Provider<FamilyGroupRepository> kidStoreProvider) {
    return new ActivityViewModelFactory(applicationProvider, sessionStoreProvider, kidStoreProvider);
  }

  public static RemoveGroupMemberViewModel newInstance(Application application,
      UserRepository sessionStore, FamilyGroupRepository kidStore) {
    return new RemoveGroupMemberViewModel(application, sessionStore, kidStore);
  }
}
