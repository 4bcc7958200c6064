package com.pelvimex.sync_up_mobile_sdk.bleprovider.model

import java.nio.charset.StandardCharsets

/**
 * One access point as the tracker reports it in answer to [GetWifiApCommand]: [0] command,
 * [1] access-point count, [2] index, [3..8] BSSID, [9] security type, [10] SSID length,
 * [11..] SSID (ASCII). Entries are equal when their SSIDs are.
 */
class WifiEntry(response: ByteArray) {
    val bssid: ByteArray = response.copyOfRange(3, 9)
    val securityType: Int = response[9].toInt()
    val ssid: String = String(response, 11, response[10].toInt().coerceIn(0, response.size - 11), StandardCharsets.US_ASCII)

    override fun equals(other: Any?): Boolean = other is WifiEntry && other.ssid == ssid

    override fun hashCode(): Int = ssid.hashCode()

    override fun toString(): String = "WifiEntry(ssid=$ssid, securityType=$securityType)"
}
