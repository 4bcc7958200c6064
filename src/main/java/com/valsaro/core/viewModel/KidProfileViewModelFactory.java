/*
 * Produces AvatarViewModel instances from an application provider and an AvatarCatalog provider.
 * get() resolves both providers per call and hands them to newInstance(), which calls the view
 * model constructor.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.AvatarCatalog;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KidProfileViewModelFactory implements Factory<AvatarViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<AvatarCatalog> avatarCatalogProvider;

  public KidProfileViewModelFactory(Provider<Application> applicationProvider,
      Provider<AvatarCatalog> avatarCatalogProvider) {
    this.applicationProvider = applicationProvider;
    this.avatarCatalogProvider = avatarCatalogProvider;
  }

  @Override
  public AvatarViewModel get() {
    // Each call resolves both providers again and builds a separate AvatarViewModel.
    return newInstance(applicationProvider.get(), avatarCatalogProvider.get());
  }

  public static KidProfileViewModelFactory create(Provider<Application> applicationProvider,
      Provider<AvatarCatalog> avatarCatalogProvider) {
    return new KidProfileViewModelFactory(applicationProvider, avatarCatalogProvider);
  }

  public static AvatarViewModel newInstance(Application application,
      AvatarCatalog avatarCatalog) {
    return new AvatarViewModel(application, avatarCatalog);
  }
}
