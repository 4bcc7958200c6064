/*
 * Parcelable value for an assigned child that holds an id, a watch display name and an optional
 * name. AssignedChildCreator reads them back in the same order they are written, and equality and
 * hashing cover all three fields.
 */
package com.valsaro.core.model

import android.os.Parcel
import android.os.Parcelable

class AssignedChild(
    val id: String,
    var watchDisplayName: String,
    val name: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(watchDisplayName)
        out.writeString(name)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AssignedChild) return false
        if (id != other.id) return false
        if (watchDisplayName != other.watchDisplayName) return false
        if (name != other.name) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + watchDisplayName.hashCode()
        // A null name hashes as 0, which keeps hashCode consistent with equals, since equals
        // treats two null names as equal.
        result = 31 * result + (name?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AssignedChild(id=$id, watchDisplayName=$watchDisplayName, name=$name)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AssignedChild> =
            AssignedChildCreator()

        class AssignedChildCreator : Parcelable.Creator<AssignedChild> {
            override fun createFromParcel(parcel: Parcel): AssignedChild {
                // The first two strings are asserted non-null to fit their non-null parameters;
                // name may come back null.
                return AssignedChild(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<AssignedChild?> {
                return arrayOfNulls(size)
            }

        }
    }

}
