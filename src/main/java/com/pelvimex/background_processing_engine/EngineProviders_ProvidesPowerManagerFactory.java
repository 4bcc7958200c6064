/*
 * Supplies a PowerManager to the dependency graph. Each get() call pulls the Application from the
 * held provider and passes it to EngineProviders.INSTANCE. Nothing is cached here, so any scoping
 * must come from whatever wraps this factory.
 */
package com.pelvimex.background_processing_engine;

import android.app.Application;
import android.os.PowerManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EngineProviders_ProvidesPowerManagerFactory implements Factory<PowerManager> {
  private final Provider<Application> applicationProvider;

  public EngineProviders_ProvidesPowerManagerFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PowerManager get() {
    return providesPowerManager(applicationProvider.get());
  }

  public static EngineProviders_ProvidesPowerManagerFactory create(
      Provider<Application> applicationProvider) {
    return new EngineProviders_ProvidesPowerManagerFactory(applicationProvider);
  }

  public static PowerManager providesPowerManager(Application application) {
    // checkNotNullFromProvides turns a null from the module into an immediate
    // NullPointerException, so injected classes never receive null.
    return Preconditions.checkNotNullFromProvides(EngineProviders.INSTANCE.providesPowerManager(application));
  }
}
