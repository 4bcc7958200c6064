package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor

/** Switch state reported by a sensor. */
enum class OnOff {
    ON, OFF
}
