package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.MillisecondDateAdapter
import java.util.Date

/**
 * This class represents the location history data offline information.
 *
 * @property id The ID of the offline information.
 * @property startDateTime The start date and time of the offline information.
 * @property endDateTime The end date and time of the offline information.
 * @property offlineReason The reason for the offline information.
 */
data class LocationHistoryDataOffline(
        override val id: String?,
        @JsonAdapter(MillisecondDateAdapter::class)
        override val startDateTime: Date?,
        @JsonAdapter(MillisecondDateAdapter::class)
        override val endDateTime: Date?,
        val offlineReason: OfflineReason
): LocationHistoryData() {
    /**
     * The state is fixed by the subclass rather than stored, so it is never written to the parcel.
     */
    override val state: State get() = State.OFFLINE

    /**
     * Fields are written in constructor order, and createFromParcel must read them back in exactly
     * this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeSerializable(startDateTime)
        out.writeSerializable(endDateTime)
        // The reason is written by its enum constant name. createFromParcel maps it back with
        // valueOf, which throws on any name that is not an OfflineReason constant.
        out.writeString(offlineReason.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LocationHistoryDataOffline> {
        override fun createFromParcel(parcel: Parcel): LocationHistoryDataOffline {
            return LocationHistoryDataOffline(
                    parcel.readString(),
                    parcel.readSerializable() as Date?,
                    parcel.readSerializable() as Date?,
                    OfflineReason.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<LocationHistoryDataOffline?> {
            return arrayOfNulls(size)
        }
    }
}
