/*
 * Builds AnalyticsViewModel instances from providers of the application, a UserRepository and the
 * Analytics client. get() resolves the three providers in that order and forwards them to
 * newInstance(), which calls the view model constructor. create() and the constructor both just
 * store the providers.
 */
package com.valsaro.core.viewModel;

import android.app.Application;

import app.di4.UserRepository;

import com.pelvimex.sync_up_analytics_sdk.Analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsViewModelFactory implements Factory<AnalyticsViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<UserRepository> sessionStoreProvider;

  private final Provider<Analytics> analyticsProvider;

  public AnalyticsViewModelFactory(Provider<Application> applicationProvider,
      Provider<UserRepository> sessionStoreProvider, Provider<Analytics> analyticsProvider) {
    // The constructor does no null checks. A null provider goes unnoticed until get() calls it and
    // throws a NullPointerException.
    this.applicationProvider = applicationProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public AnalyticsViewModel get() {
    return newInstance(applicationProvider.get(), sessionStoreProvider.get(), analyticsProvider.get());
  }

  public static AnalyticsViewModelFactory create(Provider<Application> applicationProvider,
      Provider<UserRepository> sessionStoreProvider, Provider<Analytics> analyticsProvider) {
    return new AnalyticsViewModelFactory(applicationProvider, sessionStoreProvider, analyticsProvider);
  }

  public static AnalyticsViewModel newInstance(Application application,
      UserRepository sessionStore, Analytics analytics) {
    return new AnalyticsViewModel(application, sessionStore, analytics);
  }
}
