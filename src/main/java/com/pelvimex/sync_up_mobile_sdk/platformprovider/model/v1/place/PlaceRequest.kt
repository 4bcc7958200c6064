/*
 * Carries the input for a place (name, optional address, coordinates) through a Parcel. It uses
 * the same layout as Place: two strings, then each coordinate as an int presence flag, followed by
 * a double only when the flag is 1.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.place

import android.os.Parcel
import android.os.Parcelable

/**
 * Data class for PlaceRequest
 */
data class PlaceRequest(
    val name: String?,
    val address: String? = null,
    val latitude: Double?,
    val longitude: Double?,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<PlaceRequest> {
        override fun createFromParcel(parcel: Parcel): PlaceRequest {
            return PlaceRequest(
                name = parcel.readString(),
                address = parcel.readString(),
                latitude = if (parcel.readInt() == 0) null else parcel.readDouble(),
                longitude = if (parcel.readInt() == 0) null else parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<PlaceRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here must match createFromParcel exactly; writing address after the coordinates,
     * for instance, would make the reader take coordinate bytes as a string.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(address)
        if (latitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(latitude)
        }
        if (longitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(longitude)
        }
    }
}
