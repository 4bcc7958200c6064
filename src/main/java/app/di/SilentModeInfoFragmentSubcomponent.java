/*
 * Dagger subcomponent that injects SilentModeInfoFragment; its nested factory receives the
 * fragment instance and returns an injector bound to that instance.
 */
package app.di;

import com.valsaro.kids.fragments.SilentModeInfoFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SilentModeInfoFragmentSubcomponent extends AndroidInjector<SilentModeInfoFragment> {

  @Subcomponent.Factory
  public interface Factory extends AndroidInjector.Factory<SilentModeInfoFragment> {}
}
