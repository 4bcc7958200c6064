/*
 * Dagger subcomponent that injects TabHistoryFragment; its nested factory takes the fragment
 * instance and returns an injector bound to it.
 */
package app.di;

import com.valsaro.kids.fragments.TabHistoryFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface TabHistoryFragmentSubcomponent extends AndroidInjector<TabHistoryFragment> {

  @Subcomponent.Factory
  public interface Factory extends AndroidInjector.Factory<TabHistoryFragment> {}
}
