/*
 * Builds a new HighlightsJoiningDateViewModel on each get call by reading its three stored
 * providers (Application, HighlightRepository and ThingRepository) and passing the values through
 * newInstance in that order.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.HighlightRepository;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a HighlightsJoiningDateViewModel. It shares its dependency list with the other Highlight view model
 * factories, so only the produced class tells them apart.
 */
public final class HighlightsJoiningDateViewModelFactory implements Factory<HighlightsJoiningDateViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<HighlightRepository> secondProvider;

  private final Provider<ThingRepository> thirdProvider;

  public HighlightsJoiningDateViewModelFactory(Provider<Application> applicationProvider,
      Provider<HighlightRepository> secondProvider, Provider<ThingRepository> thirdProvider) {
    this.applicationProvider = applicationProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static HighlightsJoiningDateViewModelFactory create(
      Provider<Application> applicationProvider, Provider<HighlightRepository> secondProvider,
      Provider<ThingRepository> thirdProvider) {
    return new HighlightsJoiningDateViewModelFactory(applicationProvider, secondProvider, thirdProvider);
  }

  /**
   * Callers that already hold the three dependencies can call newInstance directly and skip the
   * providers; the result matches what get would build from equal values.
   */
  public static HighlightsJoiningDateViewModel newInstance(Application application,
      HighlightRepository highlightRepository, ThingRepository thingRepository) {
    return new HighlightsJoiningDateViewModel(application, highlightRepository, thingRepository);
  }

  @Override
  public HighlightsJoiningDateViewModel get() {
    // A new view model comes back every time, and the factory keeps no reference to earlier ones.
    return newInstance(applicationProvider.get(), secondProvider.get(), thirdProvider.get());
  }
}
