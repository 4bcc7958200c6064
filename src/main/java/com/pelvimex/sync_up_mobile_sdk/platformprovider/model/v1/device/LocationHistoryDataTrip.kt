package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.MillisecondDateAdapter
import java.util.ArrayList
import java.util.Date

/**
 * A data class representing trip information from the location history data.
 *
 * @property id Unique identifier for the trip.
 * @property startDateTime Start date and time of the trip.
 * @property endDateTime End date and time of the trip.
 * @property tripDistance Distance covered during the trip.
 * @property tripCoordinates List of location coordinates along the trip route.
 */
data class LocationHistoryDataTrip(
        override val id: String?,
        @JsonAdapter(MillisecondDateAdapter::class)
        override val startDateTime: Date?,
        @JsonAdapter(MillisecondDateAdapter::class)
        override val endDateTime: Date?,
        val tripDistance: Double?,
        val tripCoordinates: List<LocationHistoryTrip>
): LocationHistoryData() {
    override val state: State get() = State.TRIP

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeSerializable(startDateTime)
        out.writeSerializable(endDateTime)
        // This is a presence flag: 0 means null, and 1 means a double follows.
        if (tripDistance == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(tripDistance)
        }
        // The list is written as its count followed by each element in order. An empty list writes
        // only 0. Reading relies on this count to know how many records follow.
        out.writeInt(tripCoordinates.size)
        tripCoordinates.forEach {
            // Elements are written inline with their own writeToParcel, without a class name. They
            // must be read back with LocationHistoryTrip.createFromParcel directly.
            it.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LocationHistoryDataTrip> {
        override fun createFromParcel(parcel: Parcel): LocationHistoryDataTrip {
            return LocationHistoryDataTrip(
                    parcel.readString(),
                    parcel.readSerializable() as Date?,
                    parcel.readSerializable() as Date?,
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readInt().let { size ->
                        ArrayList<LocationHistoryTrip>(size).apply {
                            // The size argument above only reserves capacity. This loop consumes
                            // exactly size records from the parcel.
                            for (i in 0 until size) {
                                add(LocationHistoryTrip.createFromParcel(parcel))
                            }
                        }
                    }
            )
        }

        override fun newArray(size: Int): Array<LocationHistoryDataTrip?> {
            return arrayOfNulls(size)
        }
    }
}
