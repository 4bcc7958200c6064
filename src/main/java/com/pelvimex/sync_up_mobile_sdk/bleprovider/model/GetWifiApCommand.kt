/*
 * Notification-type command with a fixed two-byte payload, aimed at the Wi-Fi provisioning
 * characteristic that the config provider returns.
 */
package com.pelvimex.sync_up_mobile_sdk.bleprovider.model

import com.pelvimex.sync_up_mobile_sdk.bleprovider.support.IBLEConfigProvider

class GetWifiApCommand(bleConfigProvider: IBLEConfigProvider) :
    Command(
        "getWifiAp",
        bleConfigProvider.getWifiProvisionUUID(),
        byteArrayOf(2, 1),
        TYPE_NOTIFICATION
    )
