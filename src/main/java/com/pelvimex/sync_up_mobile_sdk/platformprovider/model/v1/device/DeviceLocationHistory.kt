/*
 * Bundles one device's location history entries with paging data and makes the bundle parcelable;
 * writeToParcel emits the id, the entry count, each entry, then the page, and createFromParcel
 * reads in that same order, so both sides must change together.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import android.os.Parcel
import android.os.Parcelable
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.content.LocationHistoryPage

data class DeviceLocationHistory(
    val deviceId: String,
    val data: List<LocationHistoryData>,
    val page: LocationHistoryPage
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceLocationHistory> =
            object : Parcelable.Creator<DeviceLocationHistory> {
                override fun createFromParcel(source: Parcel): DeviceLocationHistory {
                    val deviceId = source.readString()!!
                    // The list is written as a count followed by each item
                    val count = source.readInt()
                    val data = ArrayList<LocationHistoryData?>(count)
                    for (i in 0 until count) {
                        // readParcelable needs this class loader to resolve each entry's concrete
                        // class, since writeParcelable records the class name; with a count of 0
                        // the loop is skipped and the list is empty.
                        data.add(source.readParcelable(DeviceLocationHistory::class.java.classLoader))
                    }
                    @Suppress("UNCHECKED_CAST")
                    return DeviceLocationHistory(
                        deviceId,
                        data as List<LocationHistoryData>,
                        source.readValue(DeviceLocationHistory::class.java.classLoader) as LocationHistoryPage
                    )
                }

                override fun newArray(size: Int): Array<DeviceLocationHistory?> = arrayOfNulls(size)
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(deviceId)
        out.writeInt(data.size)
        for (item in data) {
            out.writeParcelable(item, flags)
        }
        // writeValue tags the value with its type, which lets readValue rebuild the page without
        // being told its class.
        out.writeValue(page)
    }

}
