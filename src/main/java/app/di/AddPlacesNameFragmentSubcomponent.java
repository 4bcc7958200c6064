/*
 * Dagger subcomponent for injecting AddPlacesNameFragment; the nested factory receives the
 * fragment instance and returns an injector bound to that instance.
 */
package app.di;

import com.valsaro.core.fragments.AddPlacesNameFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface AddPlacesNameFragmentSubcomponent extends AndroidInjector<AddPlacesNameFragment> {

  @Subcomponent.Factory
  public interface Factory extends AndroidInjector.Factory<AddPlacesNameFragment> {}
}
