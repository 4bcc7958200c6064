package com.valsaro.kids.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.HighlightRepository;
import com.valsaro.kids.repository.KidsThingRepository;

import dagger.internal.Factory;

import inject.InstanceProvider;

/**
 * Factory for HighlightsViewModel2. It has the same dependencies and order as
 * HighlightsViewModelFactory but a different product type.
 */
public final class HighlightsViewModel2Factory implements Factory<HighlightsViewModel2> {
  private final InstanceProvider<Application> applicationProvider;

  private final InstanceProvider<HighlightRepository> highlightRepositoryProvider;

  private final InstanceProvider<KidsThingRepository> kidsThingRepositoryProvider;

  public HighlightsViewModel2Factory(InstanceProvider<Application> applicationProvider,
      InstanceProvider<HighlightRepository> highlightRepositoryProvider,
      InstanceProvider<KidsThingRepository> kidsThingRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.highlightRepositoryProvider = highlightRepositoryProvider;
    this.kidsThingRepositoryProvider = kidsThingRepositoryProvider;
  }

  /**
   * Resolves application, HighlightRepository and KidsThingRepository on every call and constructs
   * a new instance.
   */
  @Override
  public HighlightsViewModel2 get() {
    return newInstance(applicationProvider.get(), highlightRepositoryProvider.get(), kidsThingRepositoryProvider.get());
  }

  public static HighlightsViewModel2Factory create(InstanceProvider<Application> applicationProvider,
      InstanceProvider<HighlightRepository> highlightRepositoryProvider,
      InstanceProvider<KidsThingRepository> kidsThingRepositoryProvider) {
    return new HighlightsViewModel2Factory(applicationProvider, highlightRepositoryProvider, kidsThingRepositoryProvider);
  }

  /**
   * Direct construction for callers that already hold the three dependencies.
   */
  public static HighlightsViewModel2 newInstance(Application application,
      HighlightRepository highlightRepository, KidsThingRepository kidsThingRepository) {
    return new HighlightsViewModel2(application, highlightRepository, kidsThingRepository);
  }
}
