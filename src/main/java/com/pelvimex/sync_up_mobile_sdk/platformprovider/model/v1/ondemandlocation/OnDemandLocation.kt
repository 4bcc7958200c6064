/*
 * Carries one location result (accuracy, altitude, coordinates, address, timestamp) between
 * Android components by flattening it into a Parcel. writeToParcel and createFromParcel must
 * handle the fields in the same order. Each nullable number is preceded by an int flag, 0 for null
 * and 1 for present. The strings are written directly, because Parcel strings can hold null.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.ondemandlocation

import android.os.Parcel
import android.os.Parcelable

/**
 * Data class for on demand location results
 */
data class OnDemandLocation(
    val accuracy: Int?,
    val altitude: Double?,
    val latitude: Double?,
    val longitude: Double?,
    val address: String?,
    val timestamp: String?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<OnDemandLocation> {
        override fun createFromParcel(parcel: Parcel): OnDemandLocation {
            // Arguments are positional, so each read must follow the writeToParcel order:
            // accuracy, altitude, latitude, longitude, address, timestamp. For example, ints 1
            // then 12 give accuracy 12, while a lone 0 gives null and no value is read after it.
            return OnDemandLocation(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<OnDemandLocation?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The flag is needed because writeInt cannot carry null; without it the reader could not
        // tell a missing accuracy from a real number.
        if (accuracy == null ) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(accuracy)
        }
        if (altitude == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(altitude)
        }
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

        out.writeString(address)
        out.writeString(timestamp)
    }
}
