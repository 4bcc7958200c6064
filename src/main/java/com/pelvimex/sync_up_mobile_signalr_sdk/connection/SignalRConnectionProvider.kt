/*
 * Contract for opening a hub connection that streams SignalRHubData, checking whether the hub is
 * connected, and closing it.
 */
package com.pelvimex.sync_up_mobile_signalr_sdk.connection

import com.pelvimex.sync_up_mobile_signalr_sdk.model.SignalRHubData
import kotlinx.coroutines.flow.Flow

interface SignalRConnectionProvider {

    fun connectToSignalRHub(
        signalrHubConnectionUrl: String,
        xSubscription: String,
        accessToken: String,
        events: Array<String>,
    ): Flow<SignalRHubData>

    fun isHubConnected(): Boolean

    fun stopHubConnection()

}
