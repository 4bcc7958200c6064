/*
 * Dagger subcomponent that injects NotificationsFilterBottomSheetDialogFragment; its nested
 * factory accepts that dialog fragment instance and creates the injector which supplies its
 * dependencies when it starts.
 */
package app.di;

import com.valsaro.core.fragments.NotificationsFilterBottomSheetDialogFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface NotificationsFilterBottomSheetDialogFragmentSubcomponent extends AndroidInjector<NotificationsFilterBottomSheetDialogFragment> {

  @Subcomponent.Factory
  public interface Factory extends AndroidInjector.Factory<NotificationsFilterBottomSheetDialogFragment> {}
}
