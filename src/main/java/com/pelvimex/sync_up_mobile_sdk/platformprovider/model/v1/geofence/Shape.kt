package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence

/** Shape of a geofence. */
enum class Shape {
    CIRCLE
}
