package com.pelvimex.sync_up_mobile_sdk.bleprovider.support

import android.bluetooth.le.ScanFilter
import java.util.UUID

/** Settings of the BLE tracker link: pairing pin, advertised name prefixes, scan filters, provisioning characteristic. */
interface IBLEConfigProvider {
    val pin: String
    fun getDevicePrefixes(): List<String>
    fun getScanFilters(): List<ScanFilter>
    fun getWifiProvisionUUID(): UUID
}
