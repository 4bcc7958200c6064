package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.firmware

/**
 * Includes the device's current firmware version as well
 * as an optional upgrade version
 */
data class FirmwareVersionCheckResponse(
    val currentVersion: CurrentFirmwareVersion,
    val firmwareVersion: UpgradeFirmwareVersion?,
)
