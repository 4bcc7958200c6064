package com.pelvimex.sync_up_mobile_signalr_sdk.connection

import com.pelvimex.sync_up_mobile_signalr_sdk.model.SignalRHubData
import com.pelvimex.sync_up_mobile_signalr_sdk.repository.SignalRRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

/**
 * Thin delegate: every call forwards to the repository, so connection behaviour and threading are
 * decided there.
 */
class SignalRConnectionDataProvider(private val signalRRepository: SignalRRepository) :
    SignalRConnectionProvider {

    @Inject
    lateinit var signalREngineProvider: SignalRConnectionProvider

    /**
     * Creates SignalR connection between client and server
     * @param signalrHubConnectionUrl is used to create connection between client and server
     * @param xSubscription is used to create connection between client and server
     * @param accessToken is used to authenticate client while connecting to server
     * @param events are used to map the event from server
     * @return returns connection state and data based on the event type
     */
    override fun connectToSignalRHub(
        signalrHubConnectionUrl: String,
        xSubscription: String,
        accessToken: String,
        events: Array<String>
    ): Flow<SignalRHubData> {
        // Arguments pass through unchanged and in the same order; the flow's SignalRHubData
        // subtypes separate state, event data and failures.
        return signalRRepository.connectToHub(
            signalrHubConnectionUrl,
            xSubscription,
            accessToken,
            events
        )
    }

    /**
     * While performing any action on the SignalR i.e  any action like disconnection, connection, sending Message.
     * We will check the SignalR connection is active on not
     *
     * @return will return the HubConnection of the SignalR Hub is connected or not
     */
    override fun isHubConnected(): Boolean {
        // Answer comes straight from the repository; nothing is cached here.
        return signalRRepository.isHubConnected()
    }

    /**
     * Closes the SignalR Hub Connection
     */
    override fun stopHubConnection() {
        // Stopping goes through the same repository that opened the connection.
        signalRRepository.stopHubConnection()
    }
}
