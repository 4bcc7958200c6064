/*
 * Dagger subcomponent that injects HighlightsSummaryFragment; its factory takes the fragment
 * instance and returns an injector that fills its dependencies.
 */
package app.di;

import com.valsaro.kids.fragments.HighlightsSummaryFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface HighlightsSummaryFragmentSubcomponent extends AndroidInjector<HighlightsSummaryFragment> {

  @Subcomponent.Factory
  public interface Factory extends AndroidInjector.Factory<HighlightsSummaryFragment> {}
}
