/*
 * Dagger subcomponent for injecting EditPresetMessageFragment; the nested factory takes the
 * fragment instance and returns an injector bound to it.
 */
package app.di;

import com.valsaro.kids.fragments.EditPresetMessageFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface EditPresetMessageFragmentSubcomponent extends AndroidInjector<EditPresetMessageFragment> {

  @Subcomponent.Factory
  public interface Factory extends AndroidInjector.Factory<EditPresetMessageFragment> {}
}
