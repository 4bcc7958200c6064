package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

/** State of a device's mobile line. */
enum class LineStatus {
    ACTIVE, SUSPENDED
}
