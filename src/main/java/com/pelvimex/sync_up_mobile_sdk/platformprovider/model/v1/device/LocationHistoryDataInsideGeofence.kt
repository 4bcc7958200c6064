/*
 * Location history entry for a stay inside a geofence, so its state is always INSIDE_GEOFENCE.
 * Gson parses both timestamps with MillisecondDateAdapter, and latLng joins the coordinates for
 * map use. Parcelling writes the fields in declaration order: dates go as Serializable, and each
 * nullable number is preceded by a presence flag that createFromParcel reads first.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.MillisecondDateAdapter
import java.util.Date

/**
 * Location history data inside geofence
 */
data class LocationHistoryDataInsideGeofence(
    override val id: String?,
    @JsonAdapter(MillisecondDateAdapter::class)
    override val startDateTime: Date?,
    @JsonAdapter(MillisecondDateAdapter::class)
    override val endDateTime: Date?,
    val geofenceName: String?,
    val geofenceId: String,
    val latitude: Double?,
    val longitude: Double?,
    val accuracy: Int?,
    val altitude: Int
) : LocationHistoryData() {
    override val state: State
        get() = State.INSIDE_GEOFENCE

    /**
     * Builds a LatLng when both coordinates are set; the value itself is
     * null when either coordinate is missing.
     */
    @Suppress("unused")
    val latLng
        get() = latitude?.let { lat ->
            if (longitude != null)
                // This is reached only when both coordinates are non-null, so the smart cast lets
                // longitude pass as a Double.
                LatLng(lat, longitude)
            else
                null
        }

    companion object CREATOR : Parcelable.Creator<LocationHistoryDataInsideGeofence> {
        /**
         * Reads must mirror writeToParcel exactly. For example, a null latitude and a longitude of
         * 12.5 arrive as 0, then 1 and 12.5, and a null geofenceId string throws through !!.
         */
        override fun createFromParcel(parcel: Parcel) = LocationHistoryDataInsideGeofence(
            id = parcel.readString(),
            startDateTime = parcel.readSerializable() as Date?,
            endDateTime = parcel.readSerializable() as Date?,
            geofenceName = parcel.readString(),
            geofenceId = parcel.readString()!!,
            latitude = if (parcel.readInt() == 0) null else parcel.readDouble(),
            longitude = if (parcel.readInt() == 0) null else parcel.readDouble(),
            accuracy = if (parcel.readInt() == 0) null else parcel.readInt(),
            altitude = parcel.readInt()
        )

        override fun newArray(size: Int): Array<LocationHistoryDataInsideGeofence?> =
            arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        // writeSerializable accepts null and readSerializable returns it as null, so the optional
        // dates need no flag.
        writeSerializable(startDateTime)
        writeSerializable(endDateTime)
        writeString(geofenceName)
        writeString(geofenceId)
        if (latitude == null)
            writeInt(0)
        else {
            writeInt(1)
            writeDouble(latitude)
        }
        if (longitude == null)
            writeInt(0)
        else {
            writeInt(1)
            writeDouble(longitude)
        }
        if (accuracy == null)
            writeInt(0)
        else {
            writeInt(1)
            writeInt(accuracy)
        }
        // altitude is non-null, so it is written without a flag and is the last value read.
        writeInt(altitude)
    }
}
