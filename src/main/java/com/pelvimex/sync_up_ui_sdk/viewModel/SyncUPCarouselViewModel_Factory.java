/*
 * Builds SyncUPCarouselViewModel instances from an Application provider. get asks the provider for
 * the application on every call and passes it to newInstance, which constructs a new view model
 * each time instead of reusing one.
 */
package com.pelvimex.sync_up_ui_sdk.viewModel;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncUPCarouselViewModel_Factory implements Factory<SyncUPCarouselViewModel> {
  private final Provider<Application> appProvider;

  public SyncUPCarouselViewModel_Factory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public SyncUPCarouselViewModel get() {
    return newInstance(appProvider.get());
  }

  public static SyncUPCarouselViewModel_Factory create(Provider<Application> appProvider) {
    return new SyncUPCarouselViewModel_Factory(appProvider);
  }

  public static SyncUPCarouselViewModel newInstance(Application app) {
    return new SyncUPCarouselViewModel(app);
  }
}
