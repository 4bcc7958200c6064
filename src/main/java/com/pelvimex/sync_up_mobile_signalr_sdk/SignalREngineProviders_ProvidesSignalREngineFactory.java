/*
 * Supplies the SignalRConnectionProvider binding by delegating to providesSignalREngine on the
 * SignalREngineProviders INSTANCE. On each get() call the Application and SignalRRepository are
 * drawn from the two stored providers. The result goes through Dagger's not-null check, so a null
 * from the module method surfaces as an exception here rather than at a later use.
 */
package com.pelvimex.sync_up_mobile_signalr_sdk;

import android.app.Application;

import com.pelvimex.sync_up_mobile_signalr_sdk.connection.SignalRConnectionProvider;
import com.pelvimex.sync_up_mobile_signalr_sdk.repository.SignalRRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SignalREngineProviders_ProvidesSignalREngineFactory implements Factory<SignalRConnectionProvider> {
  private final Provider<Application> applicationProvider;

  private final Provider<SignalRRepository> signalRRepositoryProvider;

  public SignalREngineProviders_ProvidesSignalREngineFactory(
      Provider<Application> applicationProvider,
      Provider<SignalRRepository> signalRRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.signalRRepositoryProvider = signalRRepositoryProvider;
  }

  public static SignalREngineProviders_ProvidesSignalREngineFactory create(
      Provider<Application> applicationProvider,
      Provider<SignalRRepository> signalRRepositoryProvider) {
    return new SignalREngineProviders_ProvidesSignalREngineFactory(applicationProvider, signalRRepositoryProvider);
  }

  public static SignalRConnectionProvider providesSignalREngine(Application application,
      SignalRRepository signalRRepository) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // since this binding is not marked nullable. A non-null result is returned unchanged.
    return Preconditions.checkNotNullFromProvides(SignalREngineProviders.INSTANCE.providesSignalREngine(application, signalRRepository));
  }

  @Override
  public SignalRConnectionProvider get() {
    // The application is fetched before the repository, matching the argument order of the module
    // method.
    return providesSignalREngine(applicationProvider.get(), signalRRepositoryProvider.get());
  }
}
