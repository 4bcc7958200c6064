package com.valsaro.kids.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.HighlightRepository;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Produces a HighlightViewModel from the Application and two repositories. It takes the same
 * inputs as the HighlightsCallsViewModel factory, but builds a different type.
 */
public final class HighlightViewModelFactory implements Factory<HighlightViewModel> {
  private final Provider<Application> application;

  private final Provider<HighlightRepository> highlightRepository;

  private final Provider<ThingRepository> thingRepository;

  public HighlightViewModelFactory(
      final Provider<Application> application,
      final Provider<HighlightRepository> highlightRepository,
      final Provider<ThingRepository> thingRepository) {
    this.application = application;
    this.highlightRepository = highlightRepository;
    this.thingRepository = thingRepository;
  }

  public static HighlightViewModelFactory create(
      final Provider<Application> application,
      final Provider<HighlightRepository> highlightRepository,
      final Provider<ThingRepository> thingRepository) {
    return new HighlightViewModelFactory(application, highlightRepository, thingRepository);
  }

  public static HighlightViewModel newInstance(
      final Application application,
      final HighlightRepository highlightRepository,
      final ThingRepository thingRepository) {
    return new HighlightViewModel(application, highlightRepository, thingRepository);
  }

  @Override
  public HighlightViewModel get() {
    // Providers are called left to right: Application, HighlightRepository, then ThingRepository.
    // A new view model is returned each time.
    return newInstance(application.get(), highlightRepository.get(), thingRepository.get());
  }
}
