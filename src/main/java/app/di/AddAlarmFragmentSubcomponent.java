/*
 * Dagger subcomponent that injects an AddAlarmFragment; its nested factory takes the fragment
 * instance and returns the injector for it.
 */
package app.di;

import com.valsaro.kids.fragments.AddAlarmFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface AddAlarmFragmentSubcomponent extends AndroidInjector<AddAlarmFragment> {

  @Subcomponent.Factory
  public interface Factory extends AndroidInjector.Factory<AddAlarmFragment> {}
}
