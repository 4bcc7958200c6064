/*
 * Dagger subcomponent that injects AddContactFragment; its factory takes the fragment to inject
 * and returns an injector bound to it.
 */
package app.di;

import com.valsaro.core.fragments.AddContactFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface AddContactFragmentSubcomponent extends AndroidInjector<AddContactFragment> {

  @Subcomponent.Factory
  public interface Factory extends AndroidInjector.Factory<AddContactFragment> {}
}
