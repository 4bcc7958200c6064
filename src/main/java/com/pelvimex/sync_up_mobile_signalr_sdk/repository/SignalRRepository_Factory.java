/*
 * Builds SignalRRepository by calling its constructor with the Analytics drawn from the stored
 * provider on every get() call. No null check wraps the result, because a constructor cannot
 * return null.
 */
package com.pelvimex.sync_up_mobile_signalr_sdk.repository;

import com.pelvimex.sync_up_analytics_sdk.Analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignalRRepository_Factory implements Factory<SignalRRepository> {
  private final Provider<Analytics> analyticsProvider;

  public SignalRRepository_Factory(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  public static SignalRRepository_Factory create(Provider<Analytics> analyticsProvider) {
    return new SignalRRepository_Factory(analyticsProvider);
  }

  public static SignalRRepository newInstance(Analytics analytics) {
    return new SignalRRepository(analytics);
  }

  @Override
  public SignalRRepository get() {
    return newInstance(analyticsProvider.get());
  }
}
