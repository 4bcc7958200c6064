/*
 * Pairs the current app version with an upgrade version that may be absent.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.application

data class AppVersionCheckResponse(
    val currentVersion: CurrentAppVersion,
    val applicationVersion: UpgradeAppVersion?,
)
