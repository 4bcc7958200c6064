/*
 * Dagger module that binds a nested fragment-scoped subcomponent's Factory as an
 * AndroidInjector.Factory so dagger.android can use it. The target instance is passed to create
 * when the injector is built, and the injector's inject method then fills it.
 */
package com.pelvimex.sync_up_ui_sdk.dagger;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module
public abstract class FragmentModule_ProvideSyncUPCarouselFragment$syncup_ui_sdk_debug {
  private FragmentModule_ProvideSyncUPCarouselFragment$syncup_ui_sdk_debug() {}

  @Binds
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
          SyncUPCarouselFragmentSubcomponent.Factory factory);

  @Subcomponent
  @FragmentScoped
  public interface SyncUPCarouselFragmentSubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory {
      @Override
      AndroidInjector create(@BindsInstance Object instance);
    }
  }
}
