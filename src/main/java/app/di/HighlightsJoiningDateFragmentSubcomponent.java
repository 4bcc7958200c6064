/*
 * Dagger subcomponent that injects HighlightsJoiningDateFragment; its nested factory takes the
 * fragment instance and returns the injector that fills its dependencies.
 */
package app.di;

import com.valsaro.kids.fragments.HighlightsJoiningDateFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface HighlightsJoiningDateFragmentSubcomponent extends AndroidInjector<HighlightsJoiningDateFragment> {

  @Subcomponent.Factory
  public interface Factory extends AndroidInjector.Factory<HighlightsJoiningDateFragment> {}
}
