/*
 * Result type of a hub flow. Each subclass fills one base field and leaves the others at their
 * defaults.
 */
package com.pelvimex.sync_up_mobile_signalr_sdk.model

sealed class SignalRHubData(
    val data: SignalRMessage? = null,
    val isHubConnected: Boolean? = false,
    val exception: Exception? = null
) {
    class SignalRConnectionEvents(
        event: String,
        message: String
    ) : SignalRHubData(SignalRMessage(event, message))

    class SignalRConnectionProtoBuf(
        event: String,
        byteArray: ByteArray? = null
    ) : SignalRHubData(SignalRMessage(eventType = event, protoBuf = byteArray))

    /**
     * For example, SignalRConnectionState(true) has data and exception null, while the event
     * subclasses keep isHubConnected false.
     */
    class SignalRConnectionState(isHubConnected: Boolean) :
        SignalRHubData(isHubConnected = isHubConnected)

    class SignalRConnectionFail(exception: Exception) :
        SignalRHubData(exception = exception)

}
