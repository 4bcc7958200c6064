package com.pelvimex.sync_up_mobile_signalr_sdk

import com.pelvimex.sync_up_mobile_signalr_sdk.connection.SignalRConnectionProvider
import javax.inject.Singleton

/**
 * Entry point for callers to reach the SignalR connection provider.
 */
@Singleton
interface SignalRServiceProvider {
	/**
	 * SignalR connection instance invokes methods from [SignalRConnectionProvider]
	 * @return will point to [SignalRConnectionProvider]
	 */
	fun getSignalRConnection(): SignalRConnectionProvider
}
