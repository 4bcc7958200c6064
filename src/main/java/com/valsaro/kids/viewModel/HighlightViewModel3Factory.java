package com.valsaro.kids.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.HighlightRepository;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() creates a new HighlightViewModel3. It calls the application, highlight repository and
 * thing repository providers once each, in that order.
 */
public final class HighlightViewModel3Factory implements Factory<HighlightViewModel3> {
  private final Provider<Application> applicationProvider;

  private final Provider<HighlightRepository> highlightRepositoryProvider;

  private final Provider<ThingRepository> thingRepositoryProvider;

  public HighlightViewModel3Factory(Provider<Application> applicationProvider,
      Provider<HighlightRepository> highlightRepositoryProvider,
      Provider<ThingRepository> thingRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.highlightRepositoryProvider = highlightRepositoryProvider;
    this.thingRepositoryProvider = thingRepositoryProvider;
  }

  @Override
  public HighlightViewModel3 get() {
    return newInstance(applicationProvider.get(), highlightRepositoryProvider.get(), thingRepositoryProvider.get());
  }

  public static HighlightViewModel3Factory create(Provider<Application> applicationProvider,
      Provider<HighlightRepository> highlightRepositoryProvider,
      Provider<ThingRepository> thingRepositoryProvider) {
    return new HighlightViewModel3Factory(applicationProvider, highlightRepositoryProvider, thingRepositoryProvider);
  }

  /**
   * Parameters follow the HighlightViewModel3 constructor order; keep them in step when either
   * changes.
   */
  public static HighlightViewModel3 newInstance(Application application,
      HighlightRepository highlightRepository, ThingRepository thingRepository) {
    return new HighlightViewModel3(application, highlightRepository, thingRepository);
  }
}
