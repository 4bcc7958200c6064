/*
 * Holds an optional location-history state and start date, with Parcelable written by hand.
 * writeToParcel writes a presence flag, the state's enum name when present, and then the date as a
 * Serializable, and createFromParcel must read them back in that same order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.MillisecondDateAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.LocationHistoryData
import java.util.Date

data class LocationHistory(
    val ongoingState: LocationHistoryData.State?,

    /**
     * A date with millisecond resolution.
     */
    @JsonAdapter(MillisecondDateAdapter::class)
    val startDateTime: Date?

) : Parcelable {
    companion object CREATOR : Parcelable.Creator<LocationHistory> {
        override fun createFromParcel(parcel: Parcel): LocationHistory {
            return LocationHistory(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    LocationHistoryData.State.valueOf(parcel.readString()!!)
                },
                parcel.readSerializable() as Date?,
            )
        }

        override fun newArray(size: Int): Array<LocationHistory?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The 1/0 flag marks whether a name string follows.
        ongoingState?.let {
            out.writeInt(1)
            out.writeString(ongoingState.name)
        } ?: run {
            out.writeInt(0)
        }
        out.writeSerializable(startDateTime)
    }
}
