package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.MillisecondDateAdapter
import java.util.Date

/**
 * Data class representing a trip location history.
 * This class includes the latitude, longitude, accuracy, and timestamp of the trip location.
 *
 * @property latitude The latitude of the trip location.
 * @property longitude The longitude of the trip location.
 * @property accuracy The accuracy of the trip location.
 * @property timestamp The timestamp of the trip location.
 */
data class LocationHistoryTrip(
        val latitude: Double?,
        val longitude: Double?,
        val accuracy: Int,
        @JsonAdapter(MillisecondDateAdapter::class)
        val timestamp: Date
): Parcelable {

    /**
     * This is null unless both latitude and longitude are present.
     */
    val latLng: LatLng? get() = latitude?.let { lat -> longitude?.let { LatLng(lat, it) } }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (latitude == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(latitude)
        }
        if (longitude == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(longitude)
        }
        // Accuracy and timestamp are non-null, so unlike the coordinates they carry no presence
        // flag.
        out.writeInt(accuracy)
        out.writeSerializable(timestamp)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LocationHistoryTrip> {
        /**
         * Reads mirror writeToParcel: a flag and value for each coordinate, then accuracy, then
         * timestamp. LocationHistoryDataTrip also calls this creator directly for each element of
         * its list.
         */
        override fun createFromParcel(parcel: Parcel): LocationHistoryTrip {
            return LocationHistoryTrip(
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readInt(),
                    parcel.readSerializable() as Date
            )
        }

        override fun newArray(size: Int): Array<LocationHistoryTrip?> {
            return arrayOfNulls(size)
        }
    }
}
