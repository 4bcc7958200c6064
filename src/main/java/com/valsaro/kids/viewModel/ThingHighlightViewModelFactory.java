/*
 * Supplies ThingHighlightViewModel to Dagger from three providers: the application, the highlight
 * repository and the thing repository, the same set and order as the highlights days and footsteps
 * factories. get() resolves them on each call and forwards the instances to newInstance, which
 * runs the view model constructor; nothing is cached.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.HighlightRepository;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ThingHighlightViewModelFactory implements Factory<ThingHighlightViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<HighlightRepository> highlightRepositoryProvider;

  private final Provider<ThingRepository> thingRepositoryProvider;

  public ThingHighlightViewModelFactory(Provider<Application> applicationProvider,
      Provider<HighlightRepository> highlightRepositoryProvider,
      Provider<ThingRepository> thingRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.highlightRepositoryProvider = highlightRepositoryProvider;
    this.thingRepositoryProvider = thingRepositoryProvider;
  }

  @Override
  public ThingHighlightViewModel get() {
    // Each call asks every provider again and returns a separate view model; whether repositories
    // are shared depends entirely on what the providers return.
    return newInstance(applicationProvider.get(), highlightRepositoryProvider.get(), thingRepositoryProvider.get());
  }

  public static ThingHighlightViewModelFactory create(Provider<Application> applicationProvider,
      Provider<HighlightRepository> highlightRepositoryProvider,
      Provider<ThingRepository> thingRepositoryProvider) {
    return new ThingHighlightViewModelFactory(applicationProvider, highlightRepositoryProvider, thingRepositoryProvider);
  }

  /**
   * The argument order must stay in step with the ThingHighlightViewModel constructor.
   */
  public static ThingHighlightViewModel newInstance(Application application,
      HighlightRepository highlightRepository, ThingRepository thingRepository) {
    return new ThingHighlightViewModel(application, highlightRepository, thingRepository);
  }
}
