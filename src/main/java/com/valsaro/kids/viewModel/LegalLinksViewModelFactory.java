/*
 * Builds a LegalLinksViewModel from the Application alone. get() reads the stored provider and
 * passes the value to newInstance, which calls the constructor.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LegalLinksViewModelFactory implements Factory<LegalLinksViewModel> {
  private final Provider<Application> application;

  public LegalLinksViewModelFactory(final Provider<Application> application) {
    this.application = application;
  }

  public static LegalLinksViewModelFactory create(final Provider<Application> application) {
    return new LegalLinksViewModelFactory(application);
  }

  public static LegalLinksViewModel newInstance(final Application application) {
    return new LegalLinksViewModel(application);
  }

  @Override
  public LegalLinksViewModel get() {
    // Each call returns a new view model; nothing is kept between calls.
    return newInstance(application.get());
  }
}
