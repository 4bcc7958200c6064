/*
 * Dagger subcomponent that injects AddPlacesLocationRadiusFragment; its nested factory takes the
 * fragment instance and returns the injector that fills its dependencies.
 */
package app.di;

import com.valsaro.core.fragments.AddPlacesLocationRadiusFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface AddPlacesLocationRadiusFragmentSubcomponent extends AndroidInjector<AddPlacesLocationRadiusFragment> {

  @Subcomponent.Factory
  public interface Factory extends AndroidInjector.Factory<AddPlacesLocationRadiusFragment> {}
}
