/*
 * Dagger subcomponent that injects SchoolModeDateTimePickerDialogFragment; its nested factory
 * takes the dialog fragment instance and returns the injector that fills its dependencies.
 */
package app.di;

import com.valsaro.kids.fragments.SchoolModeDateTimePickerDialogFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SchoolModeDateTimePickerDialogFragmentSubcomponent extends AndroidInjector<SchoolModeDateTimePickerDialogFragment> {

  @Subcomponent.Factory
  public interface Factory extends AndroidInjector.Factory<SchoolModeDateTimePickerDialogFragment> {}
}
