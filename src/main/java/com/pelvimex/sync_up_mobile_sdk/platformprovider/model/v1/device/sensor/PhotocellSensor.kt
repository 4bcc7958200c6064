package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor

/** Light level reported by the photocell. */
enum class PhotocellSensor {
    LIGHT, DARK
}
