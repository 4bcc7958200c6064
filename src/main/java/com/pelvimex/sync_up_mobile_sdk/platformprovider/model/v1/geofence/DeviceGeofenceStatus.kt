/*
 * Mutable record pairing a device ID and geofence ID with whether the device is inside.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence

data class DeviceGeofenceStatus (
    var deviceId: String,
    var deviceInside: Boolean,
    var geofenceId: String)
