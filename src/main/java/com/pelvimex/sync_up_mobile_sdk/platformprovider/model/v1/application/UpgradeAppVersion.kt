/*
 * Describes an offered app version as an AppVersion, adding its own id and a required flag.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.application

data class UpgradeAppVersion(
    val id: String,
    override val platform: String,
    override val distributionChannel: String,
    override val version: String,
    override val buildNumber: String,
    val required: Boolean
) : AppVersion
