package app.di;

import com.valsaro.core.fragments.MaximumLimitErrorBottomSheetFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger generates this injector for MaximumLimitErrorBottomSheetFragment; the factory takes the
 * instance to inject.
 */
@Subcomponent
public interface MaximumLimitErrorBottomSheetFragmentSubcomponent extends AndroidInjector<MaximumLimitErrorBottomSheetFragment> {

  @Subcomponent.Factory
  public interface Factory extends AndroidInjector.Factory<MaximumLimitErrorBottomSheetFragment> {}
}
