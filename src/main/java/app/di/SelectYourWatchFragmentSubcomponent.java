/*
 * Dagger subcomponent that injects SelectYourWatchFragment; its factory accepts the fragment
 * instance and creates the injector that fills its dependencies.
 */
package app.di;

import com.valsaro.kids.fragments.SelectYourWatchFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SelectYourWatchFragmentSubcomponent extends AndroidInjector<SelectYourWatchFragment> {

  @Subcomponent.Factory
  public interface Factory extends AndroidInjector.Factory<SelectYourWatchFragment> {}
}
