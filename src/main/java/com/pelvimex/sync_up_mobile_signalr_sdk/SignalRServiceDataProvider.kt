package com.pelvimex.sync_up_mobile_signalr_sdk

import com.pelvimex.sync_up_mobile_signalr_sdk.connection.SignalRConnectionProvider
import javax.inject.Inject

/**
 * Contains information about SignalR module while connected and disconnected
 */
class SignalRServiceDataProvider @Inject constructor() : SignalRServiceProvider {

	/**
	 * Set by field injection after construction; reading it before then throws
	 * UninitializedPropertyAccessException.
	 */
	@Inject
	lateinit var signalrConnectionProvider: SignalRConnectionProvider

	/**
	 * SignalR connection instance invokes methods from [SignalRConnectionProvider]
	 * @return will point to [signalrConnectionProvider]
	 */
	override fun getSignalRConnection(): SignalRConnectionProvider {
		// Returns the same injected instance on every call.
		return signalrConnectionProvider
	}
}
