/*
 * Dagger subcomponent that injects DeleteProfileInfoFragment; its nested factory takes the
 * fragment instance and returns the injector for it.
 */
package app.di;

import com.valsaro.core.fragments.DeleteProfileInfoFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface DeleteProfileInfoFragmentSubcomponent extends AndroidInjector<DeleteProfileInfoFragment> {

  @Subcomponent.Factory
  public interface Factory extends AndroidInjector.Factory<DeleteProfileInfoFragment> {}
}
