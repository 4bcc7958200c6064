/*
 * A Dagger factory that supplies VideoCallAdapter instances. On each call, get asks the provider
 * for a video calling helper and wraps it in a new adapter, while create and newInstance let
 * callers build the factory or an adapter directly.
 */
package app.videocall;

import com.pelvimex.sync_up_mobile.video_calling_engine.azure.AzureVideoCallingHelper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class VideoCallingManagerFactory implements Factory<VideoCallAdapter>{
      private final Provider<AzureVideoCallingHelper> managerProvider;

      public VideoCallingManagerFactory(Provider<AzureVideoCallingHelper> managerProvider) {
          this.managerProvider = managerProvider;
      }

      public static VideoCallingManagerFactory create(Provider<AzureVideoCallingHelper> managerProvider) {
          return new VideoCallingManagerFactory(managerProvider);
      }

      public static VideoCallAdapter newInstance(AzureVideoCallingHelper manager) {
          return new VideoCallAdapter(manager);
      }

      @Override
      public VideoCallAdapter get() {
          return newInstance(managerProvider.get());
      }
}
