/*
 * Stores three providers at construction, and on each get call reads the Application,
 * HighlightRepository and ThingRepository providers in that order and passes the values through
 * newInstance to a new HighlightsFootBallFieldsViewModel.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.HighlightRepository;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a HighlightsFootBallFieldsViewModel from an Application, a HighlightRepository and a ThingRepository.
 * Each of these comes from its own Provider holder.
 */
public final class HighlightsFootBallFieldsViewModelFactory implements Factory<HighlightsFootBallFieldsViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<HighlightRepository> secondProvider;

  private final Provider<ThingRepository> thirdProvider;

  public HighlightsFootBallFieldsViewModelFactory(Provider<Application> applicationProvider,
      Provider<HighlightRepository> secondProvider, Provider<ThingRepository> thirdProvider) {
    this.applicationProvider = applicationProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static HighlightsFootBallFieldsViewModelFactory create(
      Provider<Application> applicationProvider, Provider<HighlightRepository> secondProvider,
      Provider<ThingRepository> thirdProvider) {
    return new HighlightsFootBallFieldsViewModelFactory(applicationProvider, secondProvider, thirdProvider);
  }

  /**
   * newInstance is the only place that calls the view model constructor, so get and any caller
   * with ready-made dependencies build view models the same way; its parameter order must follow
   * the HighlightsFootBallFieldsViewModel constructor.
   */
  public static HighlightsFootBallFieldsViewModel newInstance(Application application,
      HighlightRepository highlightRepository, ThingRepository thingRepository) {
    return new HighlightsFootBallFieldsViewModel(application, highlightRepository, thingRepository);
  }

  @Override
  public HighlightsFootBallFieldsViewModel get() {
    // The factory caches nothing, so whether repeated calls share one repository depends only on
    // the providers passed in.
    return newInstance(applicationProvider.get(), secondProvider.get(), thirdProvider.get());
  }
}
