/*
 * Builds ProductCarouselViewModel instances from an Application provider. get asks the provider
 * for the application on every call and passes it to newInstance, which constructs a new view
 * model each time instead of reusing one.
 */
package com.pelvimex.sync_up_ui_sdk.viewModel;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProductCarouselViewModel_Factory implements Factory<ProductCarouselViewModel> {
  private final Provider<Application> appProvider;

  public ProductCarouselViewModel_Factory(Provider<Application> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public ProductCarouselViewModel get() {
    return newInstance(appProvider.get());
  }

  public static ProductCarouselViewModel_Factory create(Provider<Application> appProvider) {
    return new ProductCarouselViewModel_Factory(appProvider);
  }

  public static ProductCarouselViewModel newInstance(Application app) {
    return new ProductCarouselViewModel(app);
  }
}
