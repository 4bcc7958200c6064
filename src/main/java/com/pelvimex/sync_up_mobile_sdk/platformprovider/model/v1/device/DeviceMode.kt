package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

/** Mode of operation a device reports. */
enum class DeviceMode {
    NORMAL, SILENT
}
