/*
 * Builds a HighlightRepository from a ServiceProvider, the Application and AppPreferences. The
 * constructor and create() only store the three providers. get() asks them in that order and hands
 * the values to newInstance, which calls the HighlightRepository constructor with the same
 * argument order. A new repository comes out of every get(), while the three inputs are shared
 * only as far as their own bindings allow.
 */
package com.valsaro.kids.repository;

import android.app.Application;

import com.pelvimex.sync_up_mobile_sdk.ServiceProvider;

import dagger.internal.Factory;

import prefs.AppPreferences;

import javax.inject.Provider;

public final class NotificationRepositoryFactory implements Factory<HighlightRepository> {
  private final Provider<ServiceProvider> provider;

  private final Provider<Application> application;

  private final Provider<AppPreferences> appPreferences;

  public NotificationRepositoryFactory(
      final Provider<ServiceProvider> provider,
      final Provider<Application> application,
      final Provider<AppPreferences> appPreferences) {
    this.provider = provider;
    this.application = application;
    this.appPreferences = appPreferences;
  }

  public static NotificationRepositoryFactory create(
      final Provider<ServiceProvider> provider,
      final Provider<Application> application,
      final Provider<AppPreferences> appPreferences) {
    return new NotificationRepositoryFactory(provider, application, appPreferences);
  }

  /**
   * Takes already resolved values, so it can build a HighlightRepository without any providers.
   */
  public static HighlightRepository newInstance(
      final ServiceProvider ServiceProvider,
      final Application application,
      final AppPreferences appPreferences) {
    return new HighlightRepository(ServiceProvider, application, appPreferences);
  }

  @Override
  public HighlightRepository get() {
    return newInstance(provider.get(), application.get(), appPreferences.get());
  }
}
