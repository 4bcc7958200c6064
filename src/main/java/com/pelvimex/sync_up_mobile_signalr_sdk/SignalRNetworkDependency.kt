package com.pelvimex.sync_up_mobile_signalr_sdk

import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object SignalRNetworkDependency {
	/**
	 * Exposes the service provider, built and injected by the component, as one shared instance.
	 */
	@Provides
	@Singleton
	fun providesConnectionDetection(signalRServiceDataProvider: SignalRServiceDataProvider): SignalRServiceProvider {
		return signalRServiceDataProvider
	}
}
