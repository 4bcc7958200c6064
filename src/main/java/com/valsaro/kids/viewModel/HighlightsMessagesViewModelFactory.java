/*
 * Produces HighlightsMessagesViewModel objects on demand: building the factory, directly or
 * through create, only stores three providers, and each get call reads them in field order and
 * forwards the values through newInstance to the view model constructor.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.HighlightRepository;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a HighlightsMessagesViewModel from the same three dependencies as the other Highlight factories.
 * Only the produced class differs, so keep the type parameter and the constructed class in step.
 */
public final class HighlightsMessagesViewModelFactory implements Factory<HighlightsMessagesViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<HighlightRepository> secondProvider;

  private final Provider<ThingRepository> thirdProvider;

  public HighlightsMessagesViewModelFactory(Provider<Application> applicationProvider,
      Provider<HighlightRepository> secondProvider, Provider<ThingRepository> thirdProvider) {
    this.applicationProvider = applicationProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  /**
   * create is a static shortcut with the same parameter order as the constructor, so either can be
   * used to build the factory.
   */
  public static HighlightsMessagesViewModelFactory create(
      Provider<Application> applicationProvider, Provider<HighlightRepository> secondProvider,
      Provider<ThingRepository> thirdProvider) {
    return new HighlightsMessagesViewModelFactory(applicationProvider, secondProvider, thirdProvider);
  }

  public static HighlightsMessagesViewModel newInstance(Application application,
      HighlightRepository highlightRepository, ThingRepository thingRepository) {
    return new HighlightsMessagesViewModel(application, highlightRepository, thingRepository);
  }

  @Override
  public HighlightsMessagesViewModel get() {
    // Each call reads every provider once, so a provider that returns a new object per call gives
    // each view model its own repository.
    return newInstance(applicationProvider.get(), secondProvider.get(), thirdProvider.get());
  }
}
