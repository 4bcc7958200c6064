/*
 * Dagger subcomponent for ShareContactsWithKidFragment injection; the nested factory takes the
 * fragment instance and returns the injector that supplies its dependencies.
 */
package app.di;

import com.valsaro.core.fragments.ShareContactsWithKidFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ShareContactsWithKidFragmentSubcomponent extends AndroidInjector<ShareContactsWithKidFragment> {

  @Subcomponent.Factory
  public interface Factory extends AndroidInjector.Factory<ShareContactsWithKidFragment> {}
}
