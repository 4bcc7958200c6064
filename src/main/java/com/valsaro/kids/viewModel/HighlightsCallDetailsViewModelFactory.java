/*
 * Holds the providers needed for HighlightsCallDetailsViewModel and builds one on each request.
 * The constructor and create capture providers for the application, HighlightRepository and
 * ThingRepository. get pulls a value from each and passes them to newInstance, which calls the
 * view model constructor. Arguments are matched by position, so reordering a parameter in one of
 * these signatures requires the same change in the others.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.HighlightRepository;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for HighlightsCallDetailsViewModel. It has the same dependencies and order as
 * HighlightsViewModelFactory but a different product type.
 */
public final class HighlightsCallDetailsViewModelFactory implements Factory<HighlightsCallDetailsViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<HighlightRepository> highlightRepositoryProvider;

  private final Provider<ThingRepository> kidsThingRepositoryProvider;

  /**
   * Stores providers only; nothing is resolved, so this cannot fail on a dependency that is not
   * yet available.
   */
  public HighlightsCallDetailsViewModelFactory(Provider<Application> applicationProvider,
      Provider<HighlightRepository> highlightRepositoryProvider,
      Provider<ThingRepository> kidsThingRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.highlightRepositoryProvider = highlightRepositoryProvider;
    this.kidsThingRepositoryProvider = kidsThingRepositoryProvider;
  }

  /**
   * Resolves application, HighlightRepository and ThingRepository on every call and constructs
   * a new instance.
   */
  @Override
  public HighlightsCallDetailsViewModel get() {
    return newInstance(applicationProvider.get(), highlightRepositoryProvider.get(), kidsThingRepositoryProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the providers in identical order.
   */
  public static HighlightsCallDetailsViewModelFactory create(Provider<Application> applicationProvider,
      Provider<HighlightRepository> highlightRepositoryProvider,
      Provider<ThingRepository> kidsThingRepositoryProvider) {
    return new HighlightsCallDetailsViewModelFactory(applicationProvider, highlightRepositoryProvider, kidsThingRepositoryProvider);
  }

  /**
   * Used by get; also callable directly with ready dependencies.
   */
  public static HighlightsCallDetailsViewModel newInstance(Application application,
      HighlightRepository highlightRepository, ThingRepository kidsThingRepository) {
    return new HighlightsCallDetailsViewModel(application, highlightRepository, kidsThingRepository);
  }
}
