package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.hardware

/**
 * The structure for the location information.
 *
 * @property altitude The altitude of the device.
 * @property latitude The latitude of the device.
 * @property radius The radius of the GPS fix.
 * @property speed The speed of the device.
 * @property timestamp The time of the location information received.
 * @property longitude The longitude of the device.
 */
data class Location(
    val altitude: Double,
    val latitude: Double,
    val radius: Double,
    val speed: Double,
    val timestamp: String,
    val longitude: Double
)
