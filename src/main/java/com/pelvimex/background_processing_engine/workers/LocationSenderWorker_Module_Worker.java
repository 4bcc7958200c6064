/*
 * Declares a subcomponent whose factory builds an AndroidInjector from any Object instance, and
 * binds that factory to the AndroidInjector.Factory<?> type.
 */
package com.pelvimex.background_processing_engine.workers;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module
public abstract class LocationSenderWorker_Module_Worker {
  /**
   * The private constructor, together with the abstract class, blocks instantiation, so only the
   * binding declarations are used.
   */
  private LocationSenderWorker_Module_Worker() {}

  @Binds
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LocationSenderWorkerSubcomponent.Factory builder);

  @Subcomponent
  public interface LocationSenderWorkerSubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory {
      @Override
      AndroidInjector create(@BindsInstance Object instance);
    }
  }
}
