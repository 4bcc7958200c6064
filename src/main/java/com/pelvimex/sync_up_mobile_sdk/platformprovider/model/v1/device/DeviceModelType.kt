package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

/** Hardware model of a device. */
enum class DeviceModelType {
    WATCH1
}
