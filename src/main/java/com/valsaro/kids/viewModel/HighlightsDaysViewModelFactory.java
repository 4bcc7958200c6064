/*
 * Supplies HighlightsDaysViewModel to Dagger through two paths: get(), which resolves the stored
 * providers at call time, and the static newInstance, which takes ready instances. Both paths end
 * in the same constructor call. The public constructor and create produce equivalent factories.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.HighlightRepository;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Creates a new HighlightsDaysViewModel on each get(). It asks the application, highlight repository
 * and thing repository providers once each, in that order.
 */
public final class HighlightsDaysViewModelFactory implements Factory<HighlightsDaysViewModel> {
  /**
   * This provider is held but not called at construction, so a null provider passed in only shows
   * up as a NullPointerException on the first get().
   */
  private final Provider<Application> applicationProvider;

  private final Provider<HighlightRepository> highlightRepositoryProvider;

  private final Provider<ThingRepository> thingRepositoryProvider;

  public HighlightsDaysViewModelFactory(Provider<Application> applicationProvider,
      Provider<HighlightRepository> highlightRepositoryProvider,
      Provider<ThingRepository> thingRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.highlightRepositoryProvider = highlightRepositoryProvider;
    this.thingRepositoryProvider = thingRepositoryProvider;
  }

  @Override
  public HighlightsDaysViewModel get() {
    // Java evaluates arguments left to right, which fixes the provider call order; a provider that
    // throws stops the build before the view model is constructed.
    return newInstance(applicationProvider.get(), highlightRepositoryProvider.get(), thingRepositoryProvider.get());
  }

  public static HighlightsDaysViewModelFactory create(Provider<Application> applicationProvider,
      Provider<HighlightRepository> highlightRepositoryProvider,
      Provider<ThingRepository> thingRepositoryProvider) {
    return new HighlightsDaysViewModelFactory(applicationProvider, highlightRepositoryProvider, thingRepositoryProvider);
  }

  /**
   * Order must match the HighlightsDaysViewModel constructor: application, highlight repository, thing
   * repository.
   */
  public static HighlightsDaysViewModel newInstance(Application application,
      HighlightRepository highlightRepository, ThingRepository thingRepository) {
    return new HighlightsDaysViewModel(application, highlightRepository, thingRepository);
  }
}
