/*
 * Creates HighlightDetailViewModel from the application, HighlightRepository and ThingRepository.
 * The three providers are stored at construction, either directly or through create. get resolves
 * them in that order before calling newInstance, which runs the view model constructor.
 */
package com.valsaro.kids.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.HighlightRepository;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HighlightDetailViewModelFactory implements Factory<HighlightDetailViewModel> {
  private final Provider<Application> applicationProvider;

  /**
   * Supplies the highlight data source; it is read once on every get call.
   */
  private final Provider<HighlightRepository> highlightRepositoryProvider;

  private final Provider<ThingRepository> kidsThingRepositoryProvider;

  public HighlightDetailViewModelFactory(Provider<Application> applicationProvider,
      Provider<HighlightRepository> highlightRepositoryProvider,
      Provider<ThingRepository> kidsThingRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.highlightRepositoryProvider = highlightRepositoryProvider;
    this.kidsThingRepositoryProvider = kidsThingRepositoryProvider;
  }

  @Override
  public HighlightDetailViewModel get() {
    // A new view model is built per call; shared repository instances, if any, come from the
    // providers' own scoping.
    return newInstance(applicationProvider.get(), highlightRepositoryProvider.get(), kidsThingRepositoryProvider.get());
  }

  public static HighlightDetailViewModelFactory create(Provider<Application> applicationProvider,
      Provider<HighlightRepository> highlightRepositoryProvider,
      Provider<ThingRepository> kidsThingRepositoryProvider) {
    return new HighlightDetailViewModelFactory(applicationProvider, highlightRepositoryProvider, kidsThingRepositoryProvider);
  }

  /**
   * Direct construction without providers, using the same argument order as get.
   */
  public static HighlightDetailViewModel newInstance(Application application,
      HighlightRepository highlightRepository, ThingRepository kidsThingRepository) {
    return new HighlightDetailViewModel(application, highlightRepository, kidsThingRepository);
  }
}
