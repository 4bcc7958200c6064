/*
 * Builds a MapTutorialViewModel from the Application. create() or the constructor stores the
 * provider, and get() reads it and passes the value to newInstance, which calls the constructor.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MapTutorialViewModelFactory implements Factory<MapTutorialViewModel> {
  private final Provider<Application> application;

  public MapTutorialViewModelFactory(final Provider<Application> application) {
    this.application = application;
  }

  public static MapTutorialViewModelFactory create(final Provider<Application> application) {
    return new MapTutorialViewModelFactory(application);
  }

  public static MapTutorialViewModel newInstance(final Application application) {
    return new MapTutorialViewModel(application);
  }

  @Override
  public MapTutorialViewModel get() {
    // Each call builds another view model.
    return newInstance(application.get());
  }
}
