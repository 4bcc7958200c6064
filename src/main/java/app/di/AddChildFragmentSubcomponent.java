/*
 * Dagger subcomponent for injecting AddChildFragment; the nested factory receives the fragment
 * instance and builds this injector around it.
 */
package app.di;

import com.valsaro.kids.fragments.AddChildFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface AddChildFragmentSubcomponent extends AndroidInjector<AddChildFragment> {

  @Subcomponent.Factory
  public interface Factory extends AndroidInjector.Factory<AddChildFragment> {}
}
