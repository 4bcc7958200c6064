/*
 * Dagger subcomponent for MapFragment injection; the factory takes the fragment instance and
 * returns the injector that fills it.
 */
package app.di;

import com.valsaro.kids.fragments.MapFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface MapFragmentSubcomponent extends AndroidInjector<MapFragment> {

  @Subcomponent.Factory
  public interface Factory extends AndroidInjector.Factory<MapFragment> {}
}
