/*
 * Describes one location ping: whether it was passive or active, when it was requested, and, when
 * present, the response time and location fix.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import java.util.Date

data class DeviceLocationPing(
    val deviceTriggerType: TriggerType,
    val location: Location?,
    val requestDateTime: Date,
    val responseDateTime: Date?
) {
    enum class TriggerType {
        PASSIVE,
        ACTIVE
    }

    data class Location(
        val altitude: Int,
        val latitude: Double,
        val longitude: Double,
        val radius: Int
    )
}
