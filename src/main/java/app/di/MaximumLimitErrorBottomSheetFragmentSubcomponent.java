package app.di;

import com.valsaro.core.fragments.MaximumLimitErrorBottomSheetDialogFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger generates this injector for MaximumLimitErrorBottomSheetDialogFragment; the factory takes the
 * instance to inject.
 */
@Subcomponent
public interface MaximumLimitErrorBottomSheetFragmentSubcomponent extends AndroidInjector<MaximumLimitErrorBottomSheetDialogFragment> {

  @Subcomponent.Factory
  public interface Factory extends AndroidInjector.Factory<MaximumLimitErrorBottomSheetDialogFragment> {}
}
