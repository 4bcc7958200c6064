/*
 * Dagger subcomponent for injecting NotificationSettingsFragment; the nested factory takes the
 * fragment instance and returns the injector that fills its dependencies.
 */
package app.di;

import com.valsaro.core.fragments.NotificationSettingsFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface NotificationSettingsFragmentSubcomponent extends AndroidInjector<NotificationSettingsFragment> {

  @Subcomponent.Factory
  public interface Factory extends AndroidInjector.Factory<NotificationSettingsFragment> {}
}
