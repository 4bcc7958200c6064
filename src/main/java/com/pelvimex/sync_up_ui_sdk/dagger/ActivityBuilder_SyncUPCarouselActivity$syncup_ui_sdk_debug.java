/*
 * Dagger module that makes a nested activity-scoped subcomponent available to dagger.android by
 * binding its Factory as an AndroidInjector.Factory. The factory receives the target instance when
 * it creates the injector, and inject then fills that instance.
 */
package com.pelvimex.sync_up_ui_sdk.dagger;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module
public abstract class ActivityBuilder_SyncUPCarouselActivity$syncup_ui_sdk_debug {
  private ActivityBuilder_SyncUPCarouselActivity$syncup_ui_sdk_debug() {}

  @Binds
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
          SyncUPCarouselActivitySubcomponent.Factory factory);

  @Subcomponent
  @ActivityScoped
  public interface SyncUPCarouselActivitySubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory {
      @Override
      AndroidInjector create(@BindsInstance Object instance);
    }
  }
}
