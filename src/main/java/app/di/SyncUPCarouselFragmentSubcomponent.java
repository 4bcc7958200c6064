/*
 * Dagger subcomponent that injects SyncUPCarouselFragment from the UI SDK; its nested factory
 * takes the fragment instance and returns its injector.
 */
package app.di;

import com.pelvimex.sync_up_ui_sdk.fragments.SyncUPCarouselFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SyncUPCarouselFragmentSubcomponent extends AndroidInjector<SyncUPCarouselFragment> {

  @Subcomponent.Factory
  public interface Factory extends AndroidInjector.Factory<SyncUPCarouselFragment> {}
}
