/*
 * Parcelable value holding a scanned device's name, identifier and strength, so it can be passed
 * between Android components.
 */
package com.pelvimex.sync_up_mobile_sdk.bleprovider.model

import android.os.Parcel
import android.os.Parcelable

data class Signal(
    val name: String,
    val identifier: String,
    val strength: Int
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<Signal> {
        override fun createFromParcel(parcel: Parcel): Signal {
            return Signal(parcel)
        }

        override fun newArray(size: Int): Array<Signal?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The write order (two strings, then an int) must match the read order in the private
     * constructor, or fields are read into the wrong slots.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(identifier)
        out.writeInt(strength)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Throws if either string is read back as null; writeToParcel only writes the non-null
     * properties, so a parcel it wrote reads back cleanly.
     */
    private constructor(parcel: Parcel) : this(
        name = parcel.readString()!!,
        identifier = parcel.readString()!!,
        strength = parcel.readInt()
    )
}
