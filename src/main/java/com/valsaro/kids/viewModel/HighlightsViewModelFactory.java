/*
 * Builds HighlightsViewModel from providers for the application, HighlightRepository and
 * ThingRepository. The providers are fixed after construction, and the factory acts only when get
 * is called. At that point it resolves each provider and hands the values to newInstance. The
 * dependency list and order match the other highlight factories in this package; only the produced
 * type differs.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.HighlightRepository;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HighlightsViewModelFactory implements Factory<HighlightsViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<HighlightRepository> highlightRepositoryProvider;

  private final Provider<ThingRepository> kidsThingRepositoryProvider;

  /**
   * Providers are stored without being called or null-checked.
   */
  public HighlightsViewModelFactory(Provider<Application> applicationProvider,
      Provider<HighlightRepository> highlightRepositoryProvider,
      Provider<ThingRepository> kidsThingRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.highlightRepositoryProvider = highlightRepositoryProvider;
    this.kidsThingRepositoryProvider = kidsThingRepositoryProvider;
  }

  /**
   * Resolves application, HighlightRepository, then ThingRepository on each call; no instance
   * is reused between calls.
   */
  @Override
  public HighlightsViewModel get() {
    return newInstance(applicationProvider.get(), highlightRepositoryProvider.get(), kidsThingRepositoryProvider.get());
  }

  /**
   * Static entry point that forwards to the constructor.
   */
  public static HighlightsViewModelFactory create(Provider<Application> applicationProvider,
      Provider<HighlightRepository> highlightRepositoryProvider,
      Provider<ThingRepository> kidsThingRepositoryProvider) {
    return new HighlightsViewModelFactory(applicationProvider, highlightRepositoryProvider, kidsThingRepositoryProvider);
  }

  /**
   * Direct construction with already resolved dependencies, in the constructor's parameter order.
   */
  public static HighlightsViewModel newInstance(Application application,
      HighlightRepository highlightRepository, ThingRepository kidsThingRepository) {
    return new HighlightsViewModel(application, highlightRepository, kidsThingRepository);
  }
}
