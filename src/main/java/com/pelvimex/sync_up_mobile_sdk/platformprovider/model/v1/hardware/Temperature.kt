package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.hardware

/**
 * The structure for temperature information.
 *
 * @property celsiusValue The temperature of the device.
 * @property timestamp The time of the temperature measure.
 */
data class Temperature(
    val celsiusValue: Int,
    val timestamp: String
)
