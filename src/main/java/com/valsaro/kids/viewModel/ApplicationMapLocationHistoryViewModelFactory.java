package com.valsaro.kids.viewModel;

import android.app.Application;

import com.valsaro.kids.repository.ThingRepository;

import dagger.internal.Factory;

import tq.a_2;

/**
 * Builds a MapLocationHistoryViewModel from an Application and a ThingRepository.
 */
public final class ApplicationMapLocationHistoryViewModelFactory implements Factory<MapLocationHistoryViewModel> {
  private final a_2<Application> applicationProvider;

  private final a_2<ThingRepository> secondProvider;

  public ApplicationMapLocationHistoryViewModelFactory(a_2<Application> applicationProvider,
      a_2<ThingRepository> secondProvider) {
    this.applicationProvider = applicationProvider;
    this.secondProvider = secondProvider;
  }

  public static ApplicationMapLocationHistoryViewModelFactory create(
      a_2<Application> applicationProvider, a_2<ThingRepository> secondProvider) {
    return new ApplicationMapLocationHistoryViewModelFactory(applicationProvider, secondProvider);
  }

  public static MapLocationHistoryViewModel newInstance(Application application,
      ThingRepository second) {
    return new MapLocationHistoryViewModel(application, second);
  }

  @Override
  public MapLocationHistoryViewModel get() {
    // Nothing is cached: each call reads both holders and constructs a new
    // MapLocationHistoryViewModel.
    return newInstance(applicationProvider.get(), secondProvider.get());
  }
}
