/*
 * Dagger subcomponent that injects NoInviteFragment; its nested factory receives the fragment
 * instance and returns an injector bound to it.
 */
package app.di;

import com.valsaro.core.fragments.NoInviteFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface NoInviteFragmentSubcomponent extends AndroidInjector<NoInviteFragment> {

  @Subcomponent.Factory
  public interface Factory extends AndroidInjector.Factory<NoInviteFragment> {}
}
