/*
 * Dagger subcomponent for injecting ManualPairingFragment; the nested factory receives the
 * fragment instance and returns an injector bound to that instance.
 */
package app.di;

import com.valsaro.kids.fragments.ManualPairingFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ManualPairingFragmentSubcomponent extends AndroidInjector<ManualPairingFragment> {

  @Subcomponent.Factory
  public interface Factory extends AndroidInjector.Factory<ManualPairingFragment> {}
}
