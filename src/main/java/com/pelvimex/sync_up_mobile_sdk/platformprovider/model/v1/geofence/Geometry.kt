/*
 * Holds an ordered list of coordinates and writes it into a Parcel as a count, followed by each
 * Coordinate written by its own writeToParcel. The creator rebuilds it by reading that count
 * first, then that many coordinates in the same order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence

import android.os.Parcel
import android.os.Parcelable

data class Geometry(val coordinates: MutableList<Coordinate> = mutableListOf()) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(coordinates.size)
        coordinates.forEach { coordinate ->
            coordinate.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Geometry> {
        override fun createFromParcel(parcel: Parcel): Geometry {
            // The count must be read before any coordinate so the order matches writeToParcel. A
            // count of zero gives an empty geometry.
            val numberOfCoordinates = parcel.readInt()
            val coordinates = ArrayList<Coordinate>(numberOfCoordinates)
            repeat(numberOfCoordinates) {
                coordinates.add(Coordinate.CREATOR.createFromParcel(parcel))
            }
            return Geometry(coordinates)
        }

        override fun newArray(size: Int): Array<Geometry?> {
            return arrayOfNulls(size)
        }
    }
}
