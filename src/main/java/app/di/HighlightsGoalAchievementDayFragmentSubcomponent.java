/*
 * Dagger subcomponent for injecting HighlightsGoalAchievementDayFragment; the nested factory
 * receives the fragment instance and returns an injector bound to that one instance.
 */
package app.di;

import com.valsaro.kids.fragments.HighlightsGoalAchievementDayFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface HighlightsGoalAchievementDayFragmentSubcomponent extends AndroidInjector<HighlightsGoalAchievementDayFragment> {

  @Subcomponent.Factory
  public interface Factory extends AndroidInjector.Factory<HighlightsGoalAchievementDayFragment> {}
}
