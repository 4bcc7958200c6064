/*
 * Holds a place with its id, group id and name, an optional address, coordinates, radius and zoom
 * level, a per-member enabled flag and a list of strings under things, and makes it Parcelable.
 * The private constructor reads fields in exactly the order writeToParcel writes them. Each
 * nullable number is preceded by a presence int so that null survives the round trip.
 */
package com.pelvimex.sync_up_mobile_sdk.coreprovider.model

import android.os.Parcel
import android.os.Parcelable

data class Places(
    val id: String,
    val groupId: String,
    val name: String,
    val address: String?,
    val addressName: String?,
    val latitude: Double?,
    val longitude: Double?,
    val radius: Double?,
    var displayZoomLevel: Float?,
    val isEnabledForMember: Boolean,
    val things: List<String>
): Parcelable {
    /**
     * The three leading strings and the list use !!, so a parcel that holds null for any of them
     * throws a NullPointerException here. The zoom level is read as a float, not a double, after
     * its presence int.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readFloat() },
        parcel.readInt() != 0,
        parcel.createStringArrayList()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(groupId)
        parcel.writeString(name)
        parcel.writeString(address)
        parcel.writeString(addressName)
        latitude?.let { parcel.writeInt(1); parcel.writeDouble(it) } ?: parcel.writeInt(0)
        longitude?.let { parcel.writeInt(1); parcel.writeDouble(it) } ?: parcel.writeInt(0)
        radius?.let { parcel.writeInt(1); parcel.writeDouble(it) } ?: parcel.writeInt(0)
        displayZoomLevel?.let { parcel.writeInt(1); parcel.writeFloat(it) } ?: parcel.writeInt(0)
        // A non-null Boolean needs no presence int and is written as 1 or 0; the reader treats any
        // non-zero value as true.
        parcel.writeInt(if (isEnabledForMember) 1 else 0)
        parcel.writeStringList(things)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Places> {
        override fun createFromParcel(parcel: Parcel): Places {
            return Places(parcel)
        }

        override fun newArray(size: Int): Array<Places?> {
            return arrayOfNulls(size)
        }
    }
}
