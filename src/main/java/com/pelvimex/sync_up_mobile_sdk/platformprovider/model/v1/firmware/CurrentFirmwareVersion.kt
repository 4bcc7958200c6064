/*
 * Holds a device's installed firmware version through the shared FirmwareVersion fields, and
 * deviceId defaults to null.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.firmware

data class CurrentFirmwareVersion(
    override val id: String,
    override val deviceComponent: String,
    override val deviceModelType: String,
    override val version: String,
    override val deviceId: String? = null,
) : FirmwareVersion
