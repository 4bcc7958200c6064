/*
 * A parcelable pair of nullable longitude and latitude values, each written as an int presence
 * flag followed by the double only when the flag is 1, which CREATOR reads back in the same order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence

import android.os.Parcel
import android.os.Parcelable

data class Coordinate(var longitude: Double? = 0.0,
                      var latitude: Double? = 0.0) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Coordinate> = object : Parcelable.Creator<Coordinate> {
            override fun createFromParcel(source: Parcel): Coordinate {
                // Longitude's flag and value are read before latitude's, and a flag of 0 means
                // null with no double following, so any change to this order breaks unparcelling.
                return Coordinate(longitude = if (source.readInt() == 0) null else source.readDouble(),
                    latitude = if (source.readInt() == 0) null else source.readDouble())
            }

            override fun newArray(size: Int): Array<Coordinate?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(out: Parcel, desc: Int) {
        if(longitude == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(longitude!!)
        }
        if(latitude == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(latitude!!)
        }
    }

    override fun describeContents(): Int = 0
}
