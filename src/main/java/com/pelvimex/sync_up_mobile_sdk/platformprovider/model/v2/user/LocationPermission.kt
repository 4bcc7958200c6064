/*
 * Records a location-permission acceptance as a type string, which defaults to
 * LOCATION_PERMISSION, plus an acceptance time held as a Long, and copies both through a Parcel in
 * that order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user

import android.os.Parcel
import android.os.Parcelable

data class LocationPermission(
    val type: String = "LOCATION_PERMISSION",
    val acceptedDateTime: Long
) : Parcelable {

    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest?.writeString(type)
        dest?.writeLong(acceptedDateTime)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocationPermission> = object : Parcelable.Creator<LocationPermission> {
            // The string is read before the long to mirror writeToParcel; if the parcel holds a
            // null string here, the !! throws instead of building the object.
            override fun createFromParcel(source: Parcel): LocationPermission = LocationPermission(
                source.readString()!!,
                source.readLong()
            )
            override fun newArray(size: Int): Array<LocationPermission?> = arrayOfNulls(size)
        }
    }
}
