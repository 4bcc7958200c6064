/*
 * Dagger subcomponent that injects HighlightsCompletedTasksFragment; its nested factory accepts
 * the fragment instance and creates the injector that fills its dependencies.
 */
package app.di;

import com.valsaro.kids.fragments.HighlightsCompletedTasksFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface HighlightsCompletedTasksFragmentSubcomponent extends AndroidInjector<HighlightsCompletedTasksFragment> {

  @Subcomponent.Factory
  public interface Factory extends AndroidInjector.Factory<HighlightsCompletedTasksFragment> {}
}
