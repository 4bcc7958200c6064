/*
 * Dagger module that makes a nested fragment-scoped subcomponent available to dagger.android by
 * binding its Factory as an AndroidInjector.Factory. The factory receives the target instance when
 * it creates the injector, and that injector's inject method then fills it.
 */
package com.pelvimex.sync_up_ui_sdk.dagger;

import dagger.Binds;
import dagger.BindsInstance;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Module
public abstract class FragmentModule_ProvideProductCarouselFragment$syncup_ui_sdk_debug {
  private FragmentModule_ProvideProductCarouselFragment$syncup_ui_sdk_debug() {}

  @Binds
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
          ProductCarouselFragmentSubcomponent.Factory factory);

  @Subcomponent
  @FragmentScoped
  public interface ProductCarouselFragmentSubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory {
      @Override
      AndroidInjector create(@BindsInstance Object instance);
    }
  }
}
