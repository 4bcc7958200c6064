/*
 * Passes a notification's name, title, body and string-to-string custom data through a Parcel.
 * writeToParcel stores the three strings, then the map's entry count, then alternating key and
 * value strings. createFromParcel reads them back in that same order and rebuilds the map as a
 * LinkedHashMap, so entry order matches the iteration order at write time.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.operation

import android.os.Parcel
import android.os.Parcelable

/**
 * Data class for AppCenterNotificationContent
 */
data class AppCenterNotificationContent(
    val name: String = "",
    val title: String = "",
    val body: String = "",
    val customData: Map<String, String>
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<AppCenterNotificationContent> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): AppCenterNotificationContent {
            return AppCenterNotificationContent(
                name = parcel.readString()!!,
                title = parcel.readString()!!,
                body = parcel.readString()!!,
                // entries are stored as read, without null checks
                customData = parcel.readInt().let { size ->
                    LinkedHashMap<String?, String?>(size).also { map ->
                        for (i in 0 until size) {
                            // The key is read before the value, mirroring the writer; a repeated
                            // key overwrites the earlier entry, leaving fewer entries than size.
                            map.put(parcel.readString(), parcel.readString())
                        }
                    }
                } as Map<String, String>
            )
        }

        override fun newArray(size: Int): Array<AppCenterNotificationContent?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(title)
        parcel.writeString(body)
        parcel.writeInt(customData.size)
        for (entry in customData.entries) {
            parcel.writeString(entry.key)
            parcel.writeString(entry.value)
        }
    }
}
