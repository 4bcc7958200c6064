/*
 * Dagger subcomponent that injects EditDailyStepsGoalBottomSheetDialogFragment; its nested factory
 * accepts that dialog fragment instance and creates the injector which fills its dependencies.
 */
package app.di;

import com.valsaro.kids.fragments.EditDailyStepsGoalBottomSheetDialogFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface EditDailyStepsGoalBottomSheetDialogFragmentSubcomponent extends AndroidInjector<EditDailyStepsGoalBottomSheetDialogFragment> {

  @Subcomponent.Factory
  public interface Factory extends AndroidInjector.Factory<EditDailyStepsGoalBottomSheetDialogFragment> {}
}
