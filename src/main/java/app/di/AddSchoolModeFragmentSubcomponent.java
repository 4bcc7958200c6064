/*
 * Dagger subcomponent that injects AddSchoolModeFragment; its nested factory accepts the fragment
 * to inject and creates the matching injector for it.
 */
package app.di;

import com.valsaro.kids.fragments.AddSchoolModeFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface AddSchoolModeFragmentSubcomponent extends AndroidInjector<AddSchoolModeFragment> {

  @Subcomponent.Factory
  public interface Factory extends AndroidInjector.Factory<AddSchoolModeFragment> {}
}
