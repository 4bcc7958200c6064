/*
 * Creates SignalRServiceDataProvider in two steps because its constructor takes no arguments.
 * get() first builds a bare instance. It then writes the SignalRConnectionProvider from the stored
 * provider into it through the members injector, and only then returns it.
 */
package com.pelvimex.sync_up_mobile_signalr_sdk;

import com.pelvimex.sync_up_mobile_signalr_sdk.connection.SignalRConnectionProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignalRServiceDataProvider_Factory implements Factory<SignalRServiceDataProvider> {
  private final Provider<SignalRConnectionProvider> signalrConnectionProvider;

  public SignalRServiceDataProvider_Factory(
      Provider<SignalRConnectionProvider> signalrConnectionProvider) {
    this.signalrConnectionProvider = signalrConnectionProvider;
  }

  public static SignalRServiceDataProvider_Factory create(
      Provider<SignalRConnectionProvider> signalrConnectionProvider) {
    return new SignalRServiceDataProvider_Factory(signalrConnectionProvider);
  }

  /**
   * This returns the object without its connection provider set. A caller using it directly must
   * run the members injector itself before the object is used.
   */
  public static SignalRServiceDataProvider newInstance() {
    return new SignalRServiceDataProvider();
  }

  @Override
  public SignalRServiceDataProvider get() {
    SignalRServiceDataProvider instance = newInstance();
    // Injection has to happen before the return, or the caller would receive an instance whose
    // connection provider field is still at its constructed value.
    SignalRServiceDataProvider_MembersInjector.injectSignalrConnectionProvider(instance, signalrConnectionProvider.get());
    return instance;
  }
}
