package com.valsaro.kids.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.HighlightRepository;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Creates a new HighlightViewModel2 on each get(). It asks the application, highlight repository
 * and thing repository providers once each, in that order.
 */
public final class HighlightViewModel2Factory implements Factory<HighlightViewModel2> {
  private final Provider<Application> applicationProvider;

  private final Provider<HighlightRepository> highlightRepositoryProvider;

  private final Provider<ThingRepository> thingRepositoryProvider;

  public HighlightViewModel2Factory(Provider<Application> applicationProvider,
      Provider<HighlightRepository> highlightRepositoryProvider,
      Provider<ThingRepository> thingRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.highlightRepositoryProvider = highlightRepositoryProvider;
    this.thingRepositoryProvider = thingRepositoryProvider;
  }

  @Override
  public HighlightViewModel2 get() {
    return newInstance(applicationProvider.get(), highlightRepositoryProvider.get(), thingRepositoryProvider.get());
  }

  public static HighlightViewModel2Factory create(Provider<Application> applicationProvider,
      Provider<HighlightRepository> highlightRepositoryProvider,
      Provider<ThingRepository> thingRepositoryProvider) {
    return new HighlightViewModel2Factory(applicationProvider, highlightRepositoryProvider, thingRepositoryProvider);
  }

  /**
   * Order must match the HighlightViewModel2 constructor: application, highlight repository, thing
   * repository.
   */
  public static HighlightViewModel2 newInstance(Application application,
      HighlightRepository highlightRepository, ThingRepository thingRepository) {
    return new HighlightViewModel2(application, highlightRepository, thingRepository);
  }
}
