/*
 * Dagger subcomponent for EditTaskRewardMessageBottomSheetDialogFragment; the nested factory takes
 * the dialog fragment instance and returns the injector that supplies its dependencies when it is
 * created.
 */
package app.di;

import com.valsaro.kids.fragments.EditTaskRewardMessageBottomSheetDialogFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface EditTaskRewardMessageBottomSheetDialogFragmentSubcomponent extends AndroidInjector<EditTaskRewardMessageBottomSheetDialogFragment> {

  @Subcomponent.Factory
  public interface Factory extends AndroidInjector.Factory<EditTaskRewardMessageBottomSheetDialogFragment> {}
}
