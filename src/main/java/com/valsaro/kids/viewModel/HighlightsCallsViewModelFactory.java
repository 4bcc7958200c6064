/*
 * Builds a HighlightsCallsViewModel from the Application, the highlight repository and the thing
 * repository. The constructor and create() only store the three providers, and get() hands their
 * values, in that order, to newInstance, which calls the view model constructor.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.HighlightRepository;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Produces a HighlightsCallsViewModel. Each get() asks all three providers again, so repository
 * sharing depends entirely on their bindings.
 */
public final class HighlightsCallsViewModelFactory implements Factory<HighlightsCallsViewModel> {
  private final Provider<Application> application;

  private final Provider<HighlightRepository> highlightRepository;

  private final Provider<ThingRepository> thingRepository;

  public HighlightsCallsViewModelFactory(
      final Provider<Application> application,
      final Provider<HighlightRepository> highlightRepository,
      final Provider<ThingRepository> thingRepository) {
    this.application = application;
    this.highlightRepository = highlightRepository;
    this.thingRepository = thingRepository;
  }

  public static HighlightsCallsViewModelFactory create(
      final Provider<Application> application,
      final Provider<HighlightRepository> highlightRepository,
      final Provider<ThingRepository> thingRepository) {
    return new HighlightsCallsViewModelFactory(application, highlightRepository, thingRepository);
  }

  /**
   * Takes already resolved values, so the view model can be built without any providers.
   */
  public static HighlightsCallsViewModel newInstance(
      final Application application,
      final HighlightRepository highlightRepository,
      final ThingRepository thingRepository) {
    return new HighlightsCallsViewModel(application, highlightRepository, thingRepository);
  }

  @Override
  public HighlightsCallsViewModel get() {
    // The Application is requested first, then the highlight repository, then the thing
    // repository; if a provider throws, the later ones are not asked.
    return newInstance(application.get(), highlightRepository.get(), thingRepository.get());
  }
}
