/*
 * Turns three stored providers into HighlightsCallMinutesViewModel instances. The fields are set
 * once by the constructor, or by create, which just calls it. get then resolves the application,
 * HighlightRepository and ThingRepository and passes them to newInstance. The same positional
 * order runs through every signature, so the HighlightRepository argument always comes before
 * ThingRepository.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.HighlightRepository;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for HighlightsCallMinutesViewModel, built from the application, HighlightRepository and
 * ThingRepository.
 */
public final class HighlightsCallMinutesViewModelFactory implements Factory<HighlightsCallMinutesViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<HighlightRepository> highlightRepositoryProvider;

  private final Provider<ThingRepository> kidsThingRepositoryProvider;

  /**
   * No provider is called or checked for null here; problems with a dependency appear only on get.
   */
  public HighlightsCallMinutesViewModelFactory(Provider<Application> applicationProvider,
      Provider<HighlightRepository> highlightRepositoryProvider,
      Provider<ThingRepository> kidsThingRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.highlightRepositoryProvider = highlightRepositoryProvider;
    this.kidsThingRepositoryProvider = kidsThingRepositoryProvider;
  }

  /**
   * Each call resolves the three providers in declaration order and constructs a new
   * HighlightsCallMinutesViewModel.
   */
  @Override
  public HighlightsCallMinutesViewModel get() {
    return newInstance(applicationProvider.get(), highlightRepositoryProvider.get(), kidsThingRepositoryProvider.get());
  }

  /**
   * Equivalent to the constructor, with identical argument order.
   */
  public static HighlightsCallMinutesViewModelFactory create(Provider<Application> applicationProvider,
      Provider<HighlightRepository> highlightRepositoryProvider,
      Provider<ThingRepository> kidsThingRepositoryProvider) {
    return new HighlightsCallMinutesViewModelFactory(applicationProvider, highlightRepositoryProvider, kidsThingRepositoryProvider);
  }

  /**
   * Calls the view model constructor directly, so callers holding concrete dependencies need no
   * providers.
   */
  public static HighlightsCallMinutesViewModel newInstance(Application application,
      HighlightRepository highlightRepository, ThingRepository kidsThingRepository) {
    return new HighlightsCallMinutesViewModel(application, highlightRepository, kidsThingRepository);
  }
}
