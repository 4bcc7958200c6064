/*
 * Sets the signalrConnectionProvider field on an already constructed SignalRServiceDataProvider.
 * injectMembers draws the value from the stored provider. The static
 * injectSignalrConnectionProvider takes a value the caller supplies, and
 * SignalRServiceDataProvider_Factory calls it right after construction.
 */
package com.pelvimex.sync_up_mobile_signalr_sdk;

import com.pelvimex.sync_up_mobile_signalr_sdk.connection.SignalRConnectionProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignalRServiceDataProvider_MembersInjector implements MembersInjector<SignalRServiceDataProvider> {
  private final Provider<SignalRConnectionProvider> signalrConnectionProvider;

  public SignalRServiceDataProvider_MembersInjector(
      Provider<SignalRConnectionProvider> signalrConnectionProvider) {
    this.signalrConnectionProvider = signalrConnectionProvider;
  }

  public static MembersInjector<SignalRServiceDataProvider> create(
      Provider<SignalRConnectionProvider> signalrConnectionProvider) {
    return new SignalRServiceDataProvider_MembersInjector(signalrConnectionProvider);
  }

  public static void injectSignalrConnectionProvider(SignalRServiceDataProvider instance,
      SignalRConnectionProvider signalrConnectionProvider) {
    // The field is assigned directly, so it must be visible to this class in the same package.
    // Calling this again replaces any earlier value.
    instance.signalrConnectionProvider = signalrConnectionProvider;
  }

  @Override
  public void injectMembers(SignalRServiceDataProvider instance) {
    injectSignalrConnectionProvider(instance, signalrConnectionProvider.get());
  }
}
