package com.pelvimex.sync_up_mobile_signalr_sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * This factory takes no dependencies, so one shared instance serves all callers. InstanceHolder
 * delays creating it until create() first runs, and JVM class initialization makes that
 * thread-safe.
 */
public final class SignalRNetworkDependency_ProvidesConnectionDetectionFactory implements Factory<SignalRServiceProvider> {
  @Override
  public SignalRServiceProvider get() {
    return providesConnectionDetection();
  }

  public static SignalRNetworkDependency_ProvidesConnectionDetectionFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SignalRServiceProvider providesConnectionDetection() {
    return Preconditions.checkNotNullFromProvides(SignalRNetworkDependency.INSTANCE.providesConnectionDetection());
  }

  private static final class InstanceHolder {
    private static final SignalRNetworkDependency_ProvidesConnectionDetectionFactory INSTANCE = new SignalRNetworkDependency_ProvidesConnectionDetectionFactory();
  }
}
