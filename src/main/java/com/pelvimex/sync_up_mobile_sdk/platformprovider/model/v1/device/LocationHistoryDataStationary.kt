package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.MillisecondDateAdapter
import java.util.Date

/**
 * This class represents a stationary location history data entity.
 * It contains information about the start and end date/time of the data, as well as the latitude, longitude, and accuracy of the location.
 * This class includes Parcelable implementation for easy serialization and deserialization.
 *
 * @property id The ID of the location history data.
 * @property startDateTime The start date and time of the location history data.
 * @property endDateTime The end date and time of the location history data.
 * @property latitude The latitude of the location.
 * @property longitude The longitude of the location.
 * @property accuracy The accuracy of the location.
 */
data class LocationHistoryDataStationary(
        override val id: String?,
        @JsonAdapter(MillisecondDateAdapter::class)
        override val startDateTime: Date?,
        @JsonAdapter(MillisecondDateAdapter::class)
        override val endDateTime: Date?,
        val latitude: Double?,
        val longitude: Double?,
        val accuracy: Int?
): LocationHistoryData() {

    override val state: State get() = State.STATIONARY
    /**
     * This is null unless both latitude and longitude are present, so a lone coordinate gives no
     * LatLng.
     */
    val latLng: LatLng? get() = latitude?.let { lat -> longitude?.let { LatLng(lat, it) } }

    /**
     * The order is id, start, end, then the three flagged numbers. It must match the read order in
     * createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeSerializable(startDateTime)
        out.writeSerializable(endDateTime)
        // Each nullable number is preceded by a presence flag: 0 means null and nothing follows, 1
        // means the value follows. For latitude 47.6, longitude null and accuracy 10, this writes
        // 1, 47.6, 0, 1, 10. Dropping a flag on either side shifts every later field.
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
        if (accuracy == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(accuracy)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LocationHistoryDataStationary> {
        /**
         * Constructor arguments are evaluated left to right, which keeps the reads in the same
         * order as writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): LocationHistoryDataStationary {
            return LocationHistoryDataStationary(
                    parcel.readString(),
                    parcel.readSerializable() as Date?,
                    parcel.readSerializable() as Date?,
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<LocationHistoryDataStationary?> {
            return arrayOfNulls(size)
        }
    }
}
