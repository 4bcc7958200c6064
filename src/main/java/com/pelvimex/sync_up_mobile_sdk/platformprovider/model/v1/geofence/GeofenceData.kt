/*
 * Holds a geofence's optional geometry, point and radius plus a required shape, and moves them
 * through an Android Parcel. Each nullable field is written as an int flag, 0 when null and 1 when
 * set, and its value follows only when set; the shape goes last as its enum name. createFromParcel
 * must read the flags and values in exactly this order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence

import android.os.Parcel
import android.os.Parcelable

data class GeofenceData(
    /**
     * Geometry.
     */
    var geometry: Geometry?,

    /**
     * Coordinate.
     */
    var point: Coordinate?,

    /**
     * Radius.
     */
    var radius: Double?,

    /**
     * Shape.
     */
    var shape: Shape
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (geometry == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Geometry is written inline, with no class name, so the reader calls Geometry.CREATOR
            // directly.
            geometry!!.writeToParcel(out, flags)
        }
        if (point == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            point!!.writeToParcel(out, flags)
        }
        if (radius == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            radius?.let { out.writeDouble(it) }
        }
        // Renaming a Shape constant makes older parcels fail in valueOf.
        out.writeString(shape.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GeofenceData> = object : Parcelable.Creator<GeofenceData> {
            override fun createFromParcel(parcel: Parcel): GeofenceData {
                return GeofenceData(
                    if (parcel.readInt() == 0) null else Geometry.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else Coordinate.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    Shape.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<GeofenceData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
