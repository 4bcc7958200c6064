/*
 * Patch request for device Wi-Fi data; op and path default to empty strings, and value may be
 * null.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.SsidPatchData

data class DeviceWifiPatchRequest (
    val op: String = "",
    val path: String = "",
    val value: List<SsidPatchData>?)
