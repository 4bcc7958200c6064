package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.hardware

/**
 * The structure for device information.
 *
 * @property batteryStatus The battery status.
 * @property timestamp The time of the measure of the battery level.
 * @property batteryLevel The battery level.
 */
data class Device(
    val batteryStatus: Int,
    val timestamp: String,
    val batteryLevel: Int
)
