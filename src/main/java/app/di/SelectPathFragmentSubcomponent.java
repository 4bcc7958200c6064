/*
 * Dagger subcomponent for injecting SelectPathFragment; the nested factory receives the fragment
 * instance and returns an injector bound to it.
 */
package app.di;

import com.valsaro.core.fragments.SelectPathFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SelectPathFragmentSubcomponent extends AndroidInjector<SelectPathFragment> {

  @Subcomponent.Factory
  public interface Factory extends AndroidInjector.Factory<SelectPathFragment> {}
}
