/*
 * Carries one Wi-Fi network's BSSID, signal, security type, SSID, connection status, IP and
 * priority, any of which may be null, and moves it through a Parcel. Identity rests on the SSID
 * alone, so hash-based collections keep one entry per network name. The Parcel constructor and
 * writeToParcel must list the fields in the same order.
 */
package com.pelvimex.sync_up_bluetooth_sdk.model

import android.os.Parcel
import android.os.Parcelable

import java.util.Arrays

class WifiEntry(
    private val bssid: ByteArray?,
    private val rssi: Byte?,
    private val securityType: Byte?,
    private val ssid: String?,
    private val connectionStatus: Byte?,
    private val ip: ByteArray?,
    private val priority: Byte?
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WifiEntry) return false

        // Only ssid counts here: entries that differ in bssid or rssi but share an SSID are equal,
        // and two entries whose SSID is null are also equal.
        return ssid == other.ssid
    }

    override fun hashCode(): Int {
        return ssid?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "WifiEntry(" +
                "bssid=${Arrays.toString(bssid)}, " +
                "rssi=$rssi, " +
                "securityType=$securityType, " +
                "ssid=$ssid, " +
                "connectionStatus=$connectionStatus, " +
                "ip=${Arrays.toString(ip)}, " +
                "priority=$priority)"
    }

    /**
     * writeValue tags each Byte, so a null written there comes back as null; createByteArray
     * likewise returns null for a null array.
     */
    constructor(parcel: Parcel) : this(
        parcel.createByteArray(),
        parcel.readValue(Byte::class.java.classLoader) as Byte?,
        parcel.readValue(Byte::class.java.classLoader) as Byte?,
        parcel.readString(),
        parcel.readValue(Byte::class.java.classLoader) as Byte?,
        parcel.createByteArray(),
        parcel.readValue(Byte::class.java.classLoader) as Byte?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByteArray(bssid)
        parcel.writeValue(rssi)
        parcel.writeValue(securityType)
        parcel.writeString(ssid)
        parcel.writeValue(connectionStatus)
        parcel.writeByteArray(ip)
        parcel.writeValue(priority)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WifiEntry> {
        override fun createFromParcel(parcel: Parcel): WifiEntry {
            return WifiEntry(parcel)
        }

        override fun newArray(size: Int): Array<WifiEntry?> {
            return arrayOfNulls(size)
        }
    }
}
