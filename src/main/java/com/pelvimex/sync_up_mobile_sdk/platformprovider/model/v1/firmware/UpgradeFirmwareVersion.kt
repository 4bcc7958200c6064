/*
 * Describes an offered firmware upgrade that carries a required flag; as a plain class, equals
 * compares identity, not fields.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.firmware

class UpgradeFirmwareVersion(
    override val id: String,
    override val deviceComponent: String,
    override val deviceModelType: String,
    override val version: String,
    override val deviceId: String? = null,
    val required: Boolean,
): FirmwareVersion
