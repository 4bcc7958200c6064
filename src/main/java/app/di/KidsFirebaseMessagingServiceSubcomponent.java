/*
 * Dagger subcomponent that injects KidsFirebaseMessagingService; its nested factory takes the
 * service instance and returns the injector that fills its dependencies.
 */
package app.di;

import com.valsaro.core.service.KidsFirebaseMessagingService;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface KidsFirebaseMessagingServiceSubcomponent extends AndroidInjector<KidsFirebaseMessagingService> {

  @Subcomponent.Factory
  public interface Factory extends AndroidInjector.Factory<KidsFirebaseMessagingService> {}
}
