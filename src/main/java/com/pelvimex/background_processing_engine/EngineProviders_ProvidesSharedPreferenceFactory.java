/*
 * Supplies a SharedPreferencesManager by resolving the Application from its provider on each get()
 * call and delegating construction to EngineProviders.INSTANCE. The static
 * providesSharedPreference lets a caller that already holds an Application skip the provider.
 */
package com.pelvimex.background_processing_engine;

import android.app.Application;

import com.pelvimex.background_processing_engine.managers.SharedPreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EngineProviders_ProvidesSharedPreferenceFactory implements Factory<SharedPreferencesManager> {
  private final Provider<Application> applicationProvider;

  public EngineProviders_ProvidesSharedPreferenceFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferencesManager get() {
    // Each call asks the provider and the module again, so two calls share one manager only if the
    // module or an outer scope returns the same object.
    return providesSharedPreference(applicationProvider.get());
  }

  public static EngineProviders_ProvidesSharedPreferenceFactory create(
      Provider<Application> applicationProvider) {
    return new EngineProviders_ProvidesSharedPreferenceFactory(applicationProvider);
  }

  public static SharedPreferencesManager providesSharedPreference(Application application) {
    // A null from the module fails here with a NullPointerException instead of reaching consumers.
    return Preconditions.checkNotNullFromProvides(EngineProviders.INSTANCE.providesSharedPreference(application));
  }
}
