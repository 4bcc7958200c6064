/*
 * Dagger subcomponent for injecting SoundsSettingsFragment; the nested factory accepts the
 * fragment instance and creates the injector that fills its dependencies.
 */
package app.di;

import com.valsaro.kids.fragments.SoundsSettingsFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SoundsSettingsFragmentSubcomponent extends AndroidInjector<SoundsSettingsFragment> {

  @Subcomponent.Factory
  public interface Factory extends AndroidInjector.Factory<SoundsSettingsFragment> {}
}
