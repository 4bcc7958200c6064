/*
 * Holds the platform, channel, version and build of the running app as an AppVersion.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.application

data class CurrentAppVersion(
    override val platform: String,
    override val distributionChannel: String,
    override val version: String,
    override val buildNumber: String
) : AppVersion
