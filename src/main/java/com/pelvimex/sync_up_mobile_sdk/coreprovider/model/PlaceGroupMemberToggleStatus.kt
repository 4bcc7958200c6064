/*
 * Carries a nullable inside flag, latitude, longitude, radius and a thing id and type, and lets
 * Android pass it between components as a Parcelable. writeToParcel and the private Parcel
 * constructor must handle fields in the same order, or the values shift into the wrong properties.
 */
package com.pelvimex.sync_up_mobile_sdk.coreprovider.model

import android.os.Parcel
import android.os.Parcelable

data class PlaceGroupMemberToggleStatus(
    val isInside: Boolean?,
    val latitude: Double?,
    val longitude: Double?,
    val radius: Double?,
    val thingId: String?,
    val thingType: String?
) : Parcelable {
    /**
     * Each nullable number or flag reads a presence int first: 0 gives null and reads no value,
     * any other value makes it read the next int or double. For example, isInside true arrives as
     * 1 then 1, and null arrives as a lone 0.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        isInside?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
        latitude?.let { parcel.writeInt(1); parcel.writeDouble(it) } ?: parcel.writeInt(0)
        longitude?.let { parcel.writeInt(1); parcel.writeDouble(it) } ?: parcel.writeInt(0)
        radius?.let { parcel.writeInt(1); parcel.writeDouble(it) } ?: parcel.writeInt(0)
        parcel.writeString(thingId)
        parcel.writeString(thingType)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this creator by the name CREATOR when it rebuilds the object from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<PlaceGroupMemberToggleStatus> {
        override fun createFromParcel(parcel: Parcel): PlaceGroupMemberToggleStatus {
            return PlaceGroupMemberToggleStatus(parcel)
        }

        override fun newArray(size: Int): Array<PlaceGroupMemberToggleStatus?> {
            return arrayOfNulls(size)
        }
    }
}
