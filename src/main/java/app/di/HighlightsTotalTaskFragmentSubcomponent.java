/*
 * Dagger subcomponent for injecting HighlightsTotalTaskFragment; the nested factory accepts the
 * fragment instance and returns the injector that supplies its dependencies.
 */
package app.di;

import com.valsaro.kids.fragments.HighlightsTotalTaskFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface HighlightsTotalTaskFragmentSubcomponent extends AndroidInjector<HighlightsTotalTaskFragment> {

  @Subcomponent.Factory
  public interface Factory extends AndroidInjector.Factory<HighlightsTotalTaskFragment> {}
}
