/*
 * Dagger subcomponent that injects VideoCallNotificationReceiver; its nested factory takes the
 * receiver instance and returns the injector that fills its dependencies.
 */
package app.di;

import com.valsaro.core.receiver.VideoCallNotificationReceiver;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface VideoCallNotificationReceiverSubcomponent extends AndroidInjector<VideoCallNotificationReceiver> {

  @Subcomponent.Factory
  public interface Factory extends AndroidInjector.Factory<VideoCallNotificationReceiver> {}
}
