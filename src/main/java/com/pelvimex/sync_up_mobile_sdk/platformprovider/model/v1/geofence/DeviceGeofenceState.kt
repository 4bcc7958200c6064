package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence

/** Where a device is relative to a geofence. */
enum class DeviceGeofenceState {
    INSIDE, OUTSIDE
}
