package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.SensorData

/**
 * Tracking data of a device and its sensors.
 */
data class TrackingData(
    val deviceId: String,
    val hardwareId: String,
    val deviceType: DeviceModelType,
    val sensors: SensorData?
)
