package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

/** Why a device is offline. */
enum class OfflineReason {
    MANUAL, SYSTEM, NO_COMMUNICATION, AIRPLANE_MODE
}
