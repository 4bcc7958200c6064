/*
 * Dagger subcomponent that injects EditTaskDetailsFragment; its factory receives the fragment to
 * inject and returns the matching injector for that instance.
 */
package app.di;

import com.valsaro.kids.fragments.EditTaskDetailsFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface EditTaskDetailsFragmentSubcomponent extends AndroidInjector<EditTaskDetailsFragment> {

  @Subcomponent.Factory
  public interface Factory extends AndroidInjector.Factory<EditTaskDetailsFragment> {}
}
