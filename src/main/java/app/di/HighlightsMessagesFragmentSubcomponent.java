/*
 * Dagger subcomponent for HighlightsMessagesFragment injection; the nested factory receives the
 * fragment to inject and builds the injector bound to that instance.
 */
package app.di;

import com.valsaro.kids.fragments.HighlightsMessagesFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface HighlightsMessagesFragmentSubcomponent extends AndroidInjector<HighlightsMessagesFragment> {

  @Subcomponent.Factory
  public interface Factory extends AndroidInjector.Factory<HighlightsMessagesFragment> {}
}
