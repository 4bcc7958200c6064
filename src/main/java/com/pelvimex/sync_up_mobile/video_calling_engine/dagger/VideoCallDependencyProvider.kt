/*
 * Dagger module supplying app-wide singletons for video calling: one CallClient, one IO-dispatcher
 * coroutine scope, a DeviceManager taken from that same CallClient, a NetworkHelper, and an
 * AzureVideoCallingHelper built from all of them plus the Application. Dagger orders creation by
 * parameters, so the CallClient always exists before the DeviceManager.
 */
package com.pelvimex.sync_up_mobile.video_calling_engine.dagger

import android.app.Application
import com.azure.android.communication.calling.CallClient
import com.azure.android.communication.calling.DeviceManager
import com.pelvimex.sync_up_mobile.video_calling_engine.azure.AzureVideoCallingHelper
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import network.NetworkHelper

@Module
object VideoCallDependencyProvider {
  @Provides
  @Singleton
  fun provideCallClient(): CallClient {
    return CallClient()
  }

  @Provides
  @Singleton
  fun provideCoroutineScope(): CoroutineScope {
    // The scope is tied to no lifecycle; work launched in it runs on the IO pool until it is
    // cancelled explicitly.
    return CoroutineScope(Dispatchers.IO)
  }

  @Provides
  @Singleton
  fun provideDeviceManager(callClient: CallClient, application: Application): DeviceManager {
    // get() blocks whichever thread first injects DeviceManager until the SDK's future completes,
    // and rethrows its failure there.
    return callClient.getDeviceManager(application.applicationContext).get()
  }

  @Provides
  @Singleton
  fun provideNetworkHelper(): NetworkHelper {
    return NetworkHelper()
  }

  @Provides
  @Singleton
  fun provideAzureVideoCallingHelper(
    networkHelper: NetworkHelper,
    coroutineScope: CoroutineScope,
    callClient: CallClient,
    deviceManager: DeviceManager,
    application: Application,
  ): AzureVideoCallingHelper {
    return AzureVideoCallingHelper(networkHelper, coroutineScope, callClient, deviceManager, application)
  }
}
