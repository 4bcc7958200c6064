package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor

/** How a location fix was obtained. */
enum class LocationSource {
    GPS, WIFI, CELL
}
