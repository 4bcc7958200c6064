/*
 * Dagger subcomponent for EditContactFragment injection; the factory receives the fragment to
 * inject and builds the injector around it.
 */
package app.di;

import com.valsaro.core.fragments.EditContactFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface EditContactFragmentSubcomponent extends AndroidInjector<EditContactFragment> {

  @Subcomponent.Factory
  public interface Factory extends AndroidInjector.Factory<EditContactFragment> {}
}
