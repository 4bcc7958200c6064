/*
 * Supplies HighlightsListViewModel from providers for the application, HighlightRepository and
 * ThingRepository. The constructor or create stores them. Each get resolves all three in that
 * order and passes the results to newInstance, which calls the constructor, so callers receive a
 * separate view model per request.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.HighlightRepository;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HighlightsListViewModelFactory implements Factory<HighlightsListViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<HighlightRepository> highlightRepositoryProvider;

  private final Provider<ThingRepository> kidsThingRepositoryProvider;

  /**
   * Capture only; the providers are not invoked until get.
   */
  public HighlightsListViewModelFactory(Provider<Application> applicationProvider,
      Provider<HighlightRepository> highlightRepositoryProvider,
      Provider<ThingRepository> kidsThingRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.highlightRepositoryProvider = highlightRepositoryProvider;
    this.kidsThingRepositoryProvider = kidsThingRepositoryProvider;
  }

  @Override
  public HighlightsListViewModel get() {
    // Whether HighlightRepository or ThingRepository instances are shared across calls depends on
    // the providers passed in, not on this class.
    return newInstance(applicationProvider.get(), highlightRepositoryProvider.get(), kidsThingRepositoryProvider.get());
  }

  public static HighlightsListViewModelFactory create(Provider<Application> applicationProvider,
      Provider<HighlightRepository> highlightRepositoryProvider,
      Provider<ThingRepository> kidsThingRepositoryProvider) {
    return new HighlightsListViewModelFactory(applicationProvider, highlightRepositoryProvider, kidsThingRepositoryProvider);
  }

  /**
   * Provider-free construction with the same argument order as get.
   */
  public static HighlightsListViewModel newInstance(Application application,
      HighlightRepository highlightRepository, ThingRepository kidsThingRepository) {
    return new HighlightsListViewModel(application, highlightRepository, kidsThingRepository);
  }
}
