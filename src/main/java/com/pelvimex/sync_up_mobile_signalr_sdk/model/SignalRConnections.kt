/*
 * Connection states, each carrying its name as a string value.
 */
package com.pelvimex.sync_up_mobile_signalr_sdk.model

enum class SignalRConnections(val value: String) {
    Connected("Connected"),
    Disconnected("Disconnected"),
    Error("Error")
}
