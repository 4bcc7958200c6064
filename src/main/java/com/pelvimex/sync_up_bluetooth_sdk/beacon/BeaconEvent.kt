/*
 * Models scanner events as a closed hierarchy with optional base fields, so each subtype fills
 * only the payload it carries and the object events, having no payload, leave all three fields
 * null.
 */
package com.pelvimex.sync_up_bluetooth_sdk.beacon

import com.pelvimex.sync_up_bluetooth_sdk.model.Signal

sealed class BeaconEvent(val signal: Signal? = null, val rawData: ByteArray? = null, val rawAddress: String? = null) {
    class SignalEvent(signal: Signal) : BeaconEvent(signal = signal)
    object ScanStartEvent : BeaconEvent()
    object ScanCompleteEvent : BeaconEvent()
    object TelemetryUpdateEvent : BeaconEvent()
    class RawBeaconEvent(rawData: ByteArray, rawAddress: String) : BeaconEvent(rawData = rawData, rawAddress = rawAddress)
}
