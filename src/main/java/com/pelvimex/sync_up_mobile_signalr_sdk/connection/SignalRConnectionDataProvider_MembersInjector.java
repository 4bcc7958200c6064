/*
 * Sets the signalREngineProvider field on a SignalRConnectionDataProvider that was constructed
 * elsewhere. injectMembers draws a SignalRConnectionProvider from the stored provider each time it
 * runs, while the static method takes one ready-made.
 */
package com.pelvimex.sync_up_mobile_signalr_sdk.connection;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignalRConnectionDataProvider_MembersInjector implements MembersInjector<SignalRConnectionDataProvider> {
  private final Provider<SignalRConnectionProvider> signalREngineProvider;

  public SignalRConnectionDataProvider_MembersInjector(
      Provider<SignalRConnectionProvider> signalREngineProvider) {
    this.signalREngineProvider = signalREngineProvider;
  }

  public static MembersInjector<SignalRConnectionDataProvider> create(
      Provider<SignalRConnectionProvider> signalREngineProvider) {
    return new SignalRConnectionDataProvider_MembersInjector(signalREngineProvider);
  }

  public static void injectSignalREngineProvider(SignalRConnectionDataProvider instance,
      SignalRConnectionProvider signalREngineProvider) {
    // A direct field write, so the field must be reachable from this package. Repeated injection
    // overwrites the earlier value.
    instance.signalREngineProvider = signalREngineProvider;
  }

  @Override
  public void injectMembers(SignalRConnectionDataProvider instance) {
    injectSignalREngineProvider(instance, signalREngineProvider.get());
  }
}
