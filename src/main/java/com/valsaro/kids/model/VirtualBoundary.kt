/*
 * Models a place boundary as a centre point plus a radius, with naming, zoom, silent and active
 * settings and an optional schedule, and carries it through a Parcel. Nullable primitives are
 * written as a presence int followed by the value. createFromParcel reads everything back
 * positionally in the same sequence.
 */
package com.valsaro.kids.model

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.geofence.EdgeGeofenceDetectionConfigSchedule

data class VirtualBoundary(
    val id: String,
    var name: String?,
    var placeName: String?,
    var address: String?,
    var latLng: LatLng,
    var radius: Double,
    var zoomLevel:Double?,
    var silentMode: Boolean = false,
    var schedule: EdgeGeofenceDetectionConfigSchedule?,
    var active : Boolean?,
    ) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        out.writeString(placeName)
        out.writeString(address)
        out.writeParcelable(latLng, flags)
        out.writeDouble(radius)
        // For a nullable zoomLevel, only 0 is written for null; otherwise 1 is followed by the
        // double. On 0 the reader skips the double.
        if (zoomLevel == null) {
            out.apply {
                writeInt(0)
            }
        } else {
            out.apply {
                writeInt(1)
                zoomLevel?.let { writeDouble(it) }
            }
        }
        out.writeInt(if (silentMode) 1 else 0)
        // schedule may be null; writeParcelable records that, so readParcelable returns null.
        out.writeParcelable(schedule, flags)
        // active is tri-state over two ints: null writes 0, true writes 1,1 and false writes 1,0.
        if (active == null){
            out.writeInt(0)
        }else{
            out.writeInt(1)
            out.writeInt(if (active as Boolean) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VirtualBoundary> {
        override fun createFromParcel(parcel: Parcel): VirtualBoundary {
            // Arguments are read positionally in writeToParcel's order; id and latLng are asserted
            // non-null with !!.
            return VirtualBoundary(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readParcelable<LatLng>(VirtualBoundary::class.java.classLoader)!!,
                    parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readInt() != 0,
                     parcel.readParcelable<EdgeGeofenceDetectionConfigSchedule>(VirtualBoundary::class.java.classLoader),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<VirtualBoundary?> {
            return arrayOfNulls(size)
        }
    }
}
