package com.valsaro.kids.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.HighlightRepository;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for HighlightViewModel9, built from the application, HighlightRepository and
 * ThingRepository.
 */
public final class HighlightViewModel9Factory implements Factory<HighlightViewModel9> {
  private final Provider<Application> applicationProvider;

  private final Provider<HighlightRepository> highlightRepositoryProvider;

  private final Provider<ThingRepository> kidsThingRepositoryProvider;

  public HighlightViewModel9Factory(Provider<Application> applicationProvider,
      Provider<HighlightRepository> highlightRepositoryProvider,
      Provider<ThingRepository> kidsThingRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.highlightRepositoryProvider = highlightRepositoryProvider;
    this.kidsThingRepositoryProvider = kidsThingRepositoryProvider;
  }

  /**
   * Each call resolves the three providers in declaration order and constructs a new
   * HighlightViewModel9.
   */
  @Override
  public HighlightViewModel9 get() {
    return newInstance(applicationProvider.get(), highlightRepositoryProvider.get(), kidsThingRepositoryProvider.get());
  }

  /**
   * Static equivalent of the constructor, with no checks or caching added.
   */
  public static HighlightViewModel9Factory create(Provider<Application> applicationProvider,
      Provider<HighlightRepository> highlightRepositoryProvider,
      Provider<ThingRepository> kidsThingRepositoryProvider) {
    return new HighlightViewModel9Factory(applicationProvider, highlightRepositoryProvider, kidsThingRepositoryProvider);
  }

  /**
   * Direct construction from resolved dependencies.
   */
  public static HighlightViewModel9 newInstance(Application application,
      HighlightRepository highlightRepository, ThingRepository kidsThingRepository) {
    return new HighlightViewModel9(application, highlightRepository, kidsThingRepository);
  }
}
