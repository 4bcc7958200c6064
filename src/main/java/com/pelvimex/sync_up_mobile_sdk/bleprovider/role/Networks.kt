package com.pelvimex.sync_up_mobile_sdk.bleprovider.role

import com.google.common.primitives.UnsignedInteger
import com.pelvimex.sync_up_mobile_sdk.bleprovider.model.WifiEntry
import zm.a_2
import zm.n_2
import zm.t_2

interface Networks {

    var isReady: Boolean

    fun wifiIsConnected(): t_2<WifiEntry?>

    fun connect(
        networkToBeConnectedTo: WifiEntry,
        passwordToBeUsed: String
    ): a_2

    /**
     * Emitted entries are typed nullable, so subscribers must handle null.
     */
    fun visibleWifi(): n_2<WifiEntry?>

    fun preferredWifi(): n_2<WifiEntry?>

    /**
     * autoJoin here is a 32-bit unsigned value, unlike the Byte taken by connectAndSetPreferredAP.
     */
    fun set(
        networkToBeStored: WifiEntry,
        passwordToBeUsed: String,
        autoJoinToBeUsed: UnsignedInteger
    ): a_2

    fun delete(networkToBeDeleted: WifiEntry): a_2

    fun connectAndSetPreferredAP(
        networkToBeConnectedTo: WifiEntry,
        passwordToBeUsed: String,
        autoJoinToBeUsed: Byte,
        overrideExistingWifiWithSameName: Boolean
    ): a_2

}
