/*
 * Opens a SignalR hub connection over WebSockets, sending authorization and subscription-key
 * headers, and exposes its traffic as a cold Flow of SignalRHubData. connectToHub stores its
 * inputs in a CreateHubConnection, builds the HubConnection from it, installs a listener that
 * forwards state changes, failures and hub messages into the flow, then starts the connection.
 * Only after a successful start are handlers registered for each method name. ThingChange and
 * GroupChange payloads are Base64-decoded to bytes, and other payloads are cast to String. The
 * singleton holds one connection, URL and listener for all collectors, and closing any flow calls
 * stopHubConnection, which removes the handlers and clears that state.
 */
package com.pelvimex.sync_up_mobile_signalr_sdk.repository

import android.os.Build
import logging.Logger
import com.microsoft.signalr.HubConnection
import com.microsoft.signalr.HubConnectionBuilder
import com.microsoft.signalr.HubConnectionState
import com.microsoft.signalr.TransportEnum
import com.pelvimex.sync_up_analytics_sdk.Analytics
import com.pelvimex.sync_up_mobile_signalr_sdk.model.CreateHubConnection
import com.pelvimex.sync_up_mobile_signalr_sdk.model.SignalRHubData
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Class will be responsible for fetching and maintaining data from SignalR
 */
@Singleton
class SignalRRepository @Inject constructor(private val analytics: Analytics) {

    /**
     * setSignalRConnectionCallback
     */
    private var signalRConnectionInterface: OnSignalRConnectionListener? = null

    /**
     * Hub URL from the most recent connectToHub call, read only to tag analytics events;
     * stopHubConnection does not clear it.
     */
    private var signalrHubConnectionUrl: String? = null

    /**
     * hubConnection
     */
    private var hubConnection: HubConnection? = null

    /**
     * create Hub Connection Reference Object
     */
    private var createHubConnection: CreateHubConnection? = null

    /**
     * Creating HubConnection
     *
     * @param signalrHubURL URL
     * @param subscriptionId String
     * @param accessToken String
     * @param methodEvents Array<String>?
     */
    private fun createHubConnection(
        signalrHubURL: String,
        subscriptionId: String,
        accessToken: String,
        methodEvents: Array<String>?
    ) {
        createHubConnection = CreateHubConnection(signalrHubURL, subscriptionId, accessToken, methodEvents)
    }

    /**
     * Null-safe reads pass null URL and header values to the builder if the argument is null;
     * connectToHub sets it just before calling this.
     */
    private fun initialiseHubConnection(createHubConnection: CreateHubConnection?) {
        hubConnection = HubConnectionBuilder.create(createHubConnection?.hubConnectionURL)
            .withHeader(
                "Authorization",
                createHubConnection?.accessToken
            )
            .withHeader(
                "x-subscription-key",
                createHubConnection?.subscriptionId
            )
            .withTransport(TransportEnum.WEBSOCKETS)
            .build()
    }

    private fun setSignalRConnectionCallback(signalRConnectionInterface: OnSignalRConnectionListener?) {
        this.signalRConnectionInterface = signalRConnectionInterface
    }

    /**
     * Only the first connection is started, and blockingAwait holds the calling thread until the
     * handshake succeeds or fails. A start failure is reported to the listener and analytics, not
     * rethrown.
     */
    private fun startHubConnection(vararg connections: HubConnection): String {
        signalrHubConnectionUrl?.let { analytics.webSocketStart(it, "connect") }
        try {
            Logger.tag(SIGNALR_LOGGING_TAG).info("Hub connection connected")
            connections[0].start().blockingAwait()
            // Hub method handlers are registered here, so only once the start has completed.
            signalRConnectionInterface?.onSignalREventsReceived()
            signalrHubConnectionUrl?.let { analytics.webSocketSucceed(it, "connect") }
        } catch (ex: Exception) {
            Logger.tag(SIGNALR_LOGGING_TAG).error(ex)
            signalRConnectionInterface?.onSignalRConnectionFailed(ex)
            // A failure whose exception has no message records no analytics fail event.
            signalrHubConnectionUrl?.let { url -> ex.message?.let { msg -> analytics.webSocketFail(url, "connect", msg) } }
        }
        return "SomeResult"
    }

    /**
     * Function to initiate SignalR connection between application and network
     *
     * @param signalrHubConnectionUrl Signal-R url
     * @param xSubscription Signal-R x-subscription-key
     * @param accessToken Signal-R access toke
     * @param event Signal-R events
     */
    fun connectToHub(signalrHubConnectionUrl: String, xSubscription: String, accessToken: String, event: Array<String>): Flow<SignalRHubData> =
        callbackFlow {
            // Set before the connected check, so analytics uses this URL even when an existing
            // connection is reused.
            this@SignalRRepository.signalrHubConnectionUrl = signalrHubConnectionUrl
            // Only create and start a new connection when none is connected
            if (!isHubConnected()) {
                createHubConnection(signalrHubConnectionUrl, xSubscription, accessToken, event)
                initialiseHubConnection(createHubConnection)

                // The listener captures this flow's producer scope, so its sends go to this
                // collector's channel. Installing it replaces any earlier collector's listener.
                val callbackReceiver = object : OnSignalRConnectionListener {
                    override fun onHubConnectionStateChange(isConnected: Boolean) {
                        // trySendBlocking blocks the caller's thread until the channel accepts,
                        // rather than suspending.
                        trySendBlocking(SignalRHubData.SignalRConnectionState(isConnected))
                    }

                    override fun onSignalRConnectionFailed(exception: Exception) {
                        Logger.tag(SIGNALR_LOGGING_TAG).error(exception,"SignalR received Error message")
                        trySendBlocking(SignalRHubData.SignalRConnectionFail(exception))
                    }

                    override fun onSignalREventsReceived() {
                        // One handler per method name; each receives its payload as Any.
                        createHubConnection?.methodEvents?.forEach { method ->
                            hubConnection?.on(method, { arg ->
                                analytics.webSocketEvent(method)
                                if (method == SIGNALR_EVENT_THING_CHANGE || method == SIGNALR_EVENT_GROUP_CHANGE) {
                                    // java.util.Base64 exists only from API 26; older devices use
                                    // android.util.Base64. The java decoder rejects line breaks
                                    // and whitespace, while android DEFAULT skips them.
                                    val base64 = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        java.util.Base64.getDecoder().decode(arg?.toString())
                                    } else {
                                        android.util.Base64.decode(arg?.toString(), android.util.Base64.DEFAULT)
                                    }
                                    Logger.tag(SIGNALR_LOGGING_TAG)
                                        .info("SignalRDataService CMD_received :: $method Base64 Message: $arg")
                                    trySendBlocking(SignalRHubData.SignalRConnectionProtoBuf(method, base64))
                                } else {
                                    Logger.tag(SIGNALR_LOGGING_TAG)
                                        .info("SignalRDataService CMD_received :: $method Message: $arg")
                                    // Any other payload type makes this cast throw
                                    // ClassCastException inside the handler.
                                    trySendBlocking(SignalRHubData.SignalRConnectionEvents(method, (arg as String)))
                                }
                            }, Any::class.java)
                        }
                    }
                }
                // Must be installed before startHubConnection, which reports its outcome through
                // this listener.
                setSignalRConnectionCallback(callbackReceiver)
                hubConnection?.let { startHubConnection(it) }
            }

            // Keeps the flow open until the collector cancels. Even when this flow reused an
            // existing connection, closing it stops that shared connection.
            awaitClose {
                stopHubConnection()
            }
        }

    /**
     * isHubConnected
     */
    fun isHubConnected(): Boolean {
        // Besides returning the state, this notifies whichever listener is current. From
        // connectToHub, a live connection therefore sends true into the earlier collector's flow.
        return if (hubConnection?.connectionState == HubConnectionState.CONNECTED) {
            signalRConnectionInterface?.onHubConnectionStateChange(true)
            true
        } else {
            signalRConnectionInterface?.onHubConnectionStateChange(false)
            false
        }
    }

    /**
     * Stop hub connection
     *
     */
    fun stopHubConnection() {
        // Handlers are removed before createHubConnection is cleared, because their method names
        // are read from it.
        createHubConnection?.methodEvents?.forEach { hubConnection?.remove(it) }
        createHubConnection = null
        hubConnection?.stop()
        hubConnection = null
        signalrHubConnectionUrl?.let { analytics.webSocketStart(it, "disconnect") }
    }

    /**
     * Method names matched in the hub handlers; the two change events carry Base64 payloads.
     */
    companion object {
        const val SIGNALR_EVENT_GROUP_CHANGE = "GroupChange"
        const val SIGNALR_EVENT_THING_CHANGE = "ThingChange"
        const val SIGNALR_LOGGING_TAG = "SignalR_Debug"
    }
}
