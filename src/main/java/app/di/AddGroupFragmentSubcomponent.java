/*
 * Dagger subcomponent for AddGroupFragment injection; the nested factory accepts the fragment
 * instance and creates the injector that fills it.
 */
package app.di;

import com.valsaro.core.fragments.AddGroupFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface AddGroupFragmentSubcomponent extends AndroidInjector<AddGroupFragment> {

  @Subcomponent.Factory
  public interface Factory extends AndroidInjector.Factory<AddGroupFragment> {}
}
