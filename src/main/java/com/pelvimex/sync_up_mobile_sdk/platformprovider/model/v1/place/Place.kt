/*
 * Moves a place record (ids, name, address, coordinates) across a Parcel. Strings go in and out
 * directly. Latitude and longitude each get a leading int flag, 0 for null and 1 when a double
 * follows. Both methods must keep the field order id, primaryAccountHolderId, name, address,
 * latitude, longitude.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.place

import android.os.Parcel
import android.os.Parcelable

/**
 * Data class for Place
 */
data class Place(
    val id: String?,
    val primaryAccountHolderId: String?,
    val name: String?,
    val address: String?,
    val latitude: Double?,
    val longitude: Double?,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Place> {
        override fun createFromParcel(parcel: Parcel): Place {
            return Place(
                id = parcel.readString(),
                primaryAccountHolderId = parcel.readString(),
                name = parcel.readString(),
                address = parcel.readString(),
                latitude = if (parcel.readInt() == 0) null else parcel.readDouble(),
                longitude = if (parcel.readInt() == 0) null else parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<Place?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(primaryAccountHolderId)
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
