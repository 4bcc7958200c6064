/*
 * Gives Dagger a way to build HighlightsFootstepsViewModel. The factory keeps three providers from
 * its constructor or from create, and get() turns them into instances that newInstance passes on
 * to the view model constructor. It takes the same three dependencies, in the same order, as the
 * highlights days and thing highlight factories, and it holds no other state.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.HighlightRepository;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() creates a new HighlightsFootstepsViewModel. It calls the application, highlight repository and
 * thing repository providers once each, in that order.
 */
public final class HighlightsFootstepsViewModelFactory implements Factory<HighlightsFootstepsViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<HighlightRepository> highlightRepositoryProvider;

  private final Provider<ThingRepository> thingRepositoryProvider;

  public HighlightsFootstepsViewModelFactory(Provider<Application> applicationProvider,
      Provider<HighlightRepository> highlightRepositoryProvider,
      Provider<ThingRepository> thingRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.highlightRepositoryProvider = highlightRepositoryProvider;
    this.thingRepositoryProvider = thingRepositoryProvider;
  }

  @Override
  public HighlightsFootstepsViewModel get() {
    // Nothing is cached between calls, so two get() calls produce two view models. The
    // repositories they receive may still be the same objects if their providers return shared
    // instances.
    return newInstance(applicationProvider.get(), highlightRepositoryProvider.get(), thingRepositoryProvider.get());
  }

  public static HighlightsFootstepsViewModelFactory create(Provider<Application> applicationProvider,
      Provider<HighlightRepository> highlightRepositoryProvider,
      Provider<ThingRepository> thingRepositoryProvider) {
    // Equivalent to calling the constructor; it adds no checks on the providers.
    return new HighlightsFootstepsViewModelFactory(applicationProvider, highlightRepositoryProvider, thingRepositoryProvider);
  }

  /**
   * Parameters follow the HighlightsFootstepsViewModel constructor order; keep them in step when either
   * changes.
   */
  public static HighlightsFootstepsViewModel newInstance(Application application,
      HighlightRepository highlightRepository, ThingRepository thingRepository) {
    return new HighlightsFootstepsViewModel(application, highlightRepository, thingRepository);
  }
}
