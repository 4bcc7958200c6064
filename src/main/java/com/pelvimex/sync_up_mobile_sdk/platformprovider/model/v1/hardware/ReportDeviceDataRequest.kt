package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.hardware

/**
 * Represents a request to report data from devices.
 *
 * @param temperature Structure for the temperature information from the device.
 * @param location Structure for the location information from the device.
 * @param device Structure for device information.
 * @param activity Structure for activity information.
 */
data class ReportDeviceDataRequest(
    val temperature: Temperature?,
    val location: Location?,
    val device: Device?,
    val activity: ActivityEntries?
   )
