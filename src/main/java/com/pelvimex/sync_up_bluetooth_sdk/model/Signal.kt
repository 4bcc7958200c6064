/*
 * Holds one scanned device's name, identifier, signal strength and optional scan record as an
 * immutable value that can be passed between Android components through a Parcel. Equality and
 * hashing compare all four fields, so two scans of the same device with different strengths are
 * distinct values. Writing and reading the Parcel use one fixed field order that both sides must
 * share.
 */
package com.pelvimex.sync_up_bluetooth_sdk.model

import android.os.Parcel
import android.os.Parcelable

class Signal(
    val name: String,
    val identifier: String,
    val strength: Int,
    val scanRecord: String? = null
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Signal) return false

        return name == other.name &&
                identifier == other.identifier &&
                strength == other.strength &&
                scanRecord == other.scanRecord
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + identifier.hashCode()
        result = 31 * result + strength.hashCode()
        // A null scanRecord hashes as 0, which matches equals treating two null records as equal.
        result = 31 * result + (scanRecord?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "Signal(name=$name, identifier=$identifier, strength=$strength, scanRecord=$scanRecord)"


    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(identifier)
        out.writeInt(strength)
        out.writeString(scanRecord)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Signal> = object : Parcelable.Creator<Signal> {
            override fun createFromParcel(parcel: Parcel): Signal {
                // Reads follow the write order name, identifier, strength, scanRecord; the !!
                // throws if either of the first two strings comes back null.
                return Signal(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Signal?> {
                return arrayOfNulls(size)
            }
        }
    }
}
