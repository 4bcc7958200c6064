/*
 * Dagger subcomponent that injects HighlightsYearInReviewFragment; its nested factory receives the
 * fragment instance and creates the injector that fills its dependencies.
 */
package app.di;

import com.valsaro.kids.fragments.HighlightsYearInReviewFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface HighlightsYearInReviewFragmentSubcomponent extends AndroidInjector<HighlightsYearInReviewFragment> {

  @Subcomponent.Factory
  public interface Factory extends AndroidInjector.Factory<HighlightsYearInReviewFragment> {}
}
