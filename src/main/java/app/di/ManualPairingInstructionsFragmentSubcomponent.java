/*
 * Dagger subcomponent that injects ManualPairingInstructionsFragment; its nested factory accepts
 * the fragment instance and creates the injector that supplies its dependencies.
 */
package app.di;

import com.valsaro.kids.fragments.ManualPairingInstructionsFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ManualPairingInstructionsFragmentSubcomponent extends AndroidInjector<ManualPairingInstructionsFragment> {

  @Subcomponent.Factory
  public interface Factory extends AndroidInjector.Factory<ManualPairingInstructionsFragment> {}
}
