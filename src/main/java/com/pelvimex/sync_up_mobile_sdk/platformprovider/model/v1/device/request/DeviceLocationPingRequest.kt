/*
 * Request body holding only the trigger type for a device location ping.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.request

import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceLocationPing

data class DeviceLocationPingRequest(
    val deviceTriggerType: DeviceLocationPing.TriggerType
)
