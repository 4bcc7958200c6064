/*
 * Produces the SignalRServiceProvider binding by passing a SignalRServiceDataProvider through
 * providesConnectionDetection on the SignalRNetworkDependency INSTANCE. get() asks the stored
 * provider for that data provider again on each call.
 */
package com.pelvimex.sync_up_mobile_signalr_sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands over the SignalRServiceDataProvider that the given provider builds and injects (its
 * connection provider set), so the module's shared instance is the injected one.
 */
public final class SignalRNetworkDependency_ProvidesConnectionDetectionFactory implements Factory<SignalRServiceProvider> {
  private final Provider<SignalRServiceDataProvider> signalRServiceDataProvider;

  public SignalRNetworkDependency_ProvidesConnectionDetectionFactory(
      Provider<SignalRServiceDataProvider> signalRServiceDataProvider) {
    this.signalRServiceDataProvider = signalRServiceDataProvider;
  }

  @Override
  public SignalRServiceProvider get() {
    // The data provider is fully obtained from its provider before the module method sees it.
    // Whatever that provider sets up on it is therefore in place when the method runs.
    return providesConnectionDetection(signalRServiceDataProvider.get());
  }

  public static SignalRNetworkDependency_ProvidesConnectionDetectionFactory create(
      Provider<SignalRServiceDataProvider> signalRServiceDataProvider) {
    return new SignalRNetworkDependency_ProvidesConnectionDetectionFactory(signalRServiceDataProvider);
  }

  public static SignalRServiceProvider providesConnectionDetection(
      SignalRServiceDataProvider signalRServiceDataProvider) {
    // A null returned by providesConnectionDetection triggers a NullPointerException from Dagger's
    // not-null check. Otherwise the value is returned as is.
    return Preconditions.checkNotNullFromProvides(SignalRNetworkDependency.INSTANCE.providesConnectionDetection(signalRServiceDataProvider));
  }
}
