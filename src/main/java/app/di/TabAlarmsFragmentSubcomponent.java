/*
 * Dagger subcomponent for TabAlarmsFragment injection; the factory receives the fragment instance
 * and returns the injector that fills it.
 */
package app.di;

import com.valsaro.kids.fragments.TabAlarmsFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface TabAlarmsFragmentSubcomponent extends AndroidInjector<TabAlarmsFragment> {

  @Subcomponent.Factory
  public interface Factory extends AndroidInjector.Factory<TabAlarmsFragment> {}
}
