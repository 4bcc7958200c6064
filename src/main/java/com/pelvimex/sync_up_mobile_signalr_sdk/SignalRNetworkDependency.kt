package com.pelvimex.sync_up_mobile_signalr_sdk

import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object SignalRNetworkDependency {
	/**
	 * Exposes the service provider as one shared instance for the component.
	 */
	@Provides
	@Singleton
	fun providesConnectionDetection(): SignalRServiceProvider {
		return SignalRServiceDataProvider()
	}
}
