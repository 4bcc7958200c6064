/*
 * Register-and-link request body; every field, including kind and onboardingMethod, is a plain
 * string.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request

data class DeviceRegisterAndLinkOperation(
    val kind: String,
    val identifier: String,
    val onboardingMethod: String
)
