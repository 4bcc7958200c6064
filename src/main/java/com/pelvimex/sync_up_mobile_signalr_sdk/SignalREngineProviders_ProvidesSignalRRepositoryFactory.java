/*
 * Supplies SignalRRepository through providesSignalRRepository on the SignalREngineProviders
 * INSTANCE. It passes in the Analytics taken from the stored provider on every get() call.
 */
package com.pelvimex.sync_up_mobile_signalr_sdk;

import com.pelvimex.sync_up_analytics_sdk.Analytics;
import com.pelvimex.sync_up_mobile_signalr_sdk.repository.SignalRRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SignalREngineProviders_ProvidesSignalRRepositoryFactory implements Factory<SignalRRepository> {
  private final Provider<Analytics> analyticsProvider;

  public SignalREngineProviders_ProvidesSignalRRepositoryFactory(
      Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static SignalREngineProviders_ProvidesSignalRRepositoryFactory create(
      Provider<Analytics> analyticsProvider) {
    return new SignalREngineProviders_ProvidesSignalRRepositoryFactory(analyticsProvider);
  }

  public static SignalRRepository providesSignalRRepository(Analytics analytics) {
    // A null result from the module method fails here with a NullPointerException from Dagger's
    // check instead of being handed to the component. Any non-null repository passes through as
    // returned.
    return Preconditions.checkNotNullFromProvides(SignalREngineProviders.INSTANCE.providesSignalRRepository(analytics));
  }

  @Override
  public SignalRRepository get() {
    return providesSignalRRepository(analyticsProvider.get());
  }
}
