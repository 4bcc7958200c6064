package com.valsaro.kids.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.HighlightRepository;
import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import tq.a_2;

/**
 * Builds a HighlightViewModel7 from the same three dependencies as the other Highlight factories.
 * Only the produced class differs, so keep the type parameter and the constructed class in step.
 */
public final class ApplicationProfileSecondViewModelFactory implements Factory<HighlightViewModel7> {
  private final a_2<Application> applicationProvider;

  private final a_2<HighlightRepository> secondProvider;

  private final a_2<ThingRepository> thirdProvider;

  public ApplicationProfileSecondViewModelFactory(a_2<Application> applicationProvider,
      a_2<HighlightRepository> secondProvider, a_2<ThingRepository> thirdProvider) {
    this.applicationProvider = applicationProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
  }

  public static ApplicationProfileSecondViewModelFactory create(
      a_2<Application> applicationProvider, a_2<HighlightRepository> secondProvider,
      a_2<ThingRepository> thirdProvider) {
    return new ApplicationProfileSecondViewModelFactory(applicationProvider, secondProvider, thirdProvider);
  }

  public static HighlightViewModel7 newInstance(Application application,
      HighlightRepository second, ThingRepository third) {
    return new HighlightViewModel7(application, second, third);
  }

  @Override
  public HighlightViewModel7 get() {
    // Each call returns a new instance built from freshly fetched values.
    return newInstance(applicationProvider.get(), secondProvider.get(), thirdProvider.get());
  }
}
