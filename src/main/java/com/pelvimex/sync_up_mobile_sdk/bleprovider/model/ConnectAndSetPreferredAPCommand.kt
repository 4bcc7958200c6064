/*
 * Notification-type command that sends a caller-supplied payload to the Wi-Fi provisioning
 * characteristic named by the config provider.
 */
package com.pelvimex.sync_up_mobile_sdk.bleprovider.model

import com.pelvimex.sync_up_mobile_sdk.bleprovider.support.IBLEConfigProvider

class ConnectAndSetPreferredAPCommand(bleConfigProvider: IBLEConfigProvider, value: ByteArray) :
    Command("connectAndSetPreferredAP", bleConfigProvider.getWifiProvisionUUID(), value, TYPE_NOTIFICATION)
