/*
 * Pairs a drawable int with an avatar category string and parcels them as an int followed by a
 * string, which AvatarTypeCreator reads back in the same order.
 */
package com.valsaro.core.model

import android.os.Parcel
import android.os.Parcelable

data class AvatarType(var drawable: Int, var avatarCategoryType: String) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(drawable)
        out.writeString(avatarCategoryType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AvatarType> =
            AvatarTypeCreator()

        class AvatarTypeCreator : Parcelable.Creator<AvatarType> {
            override fun createFromParcel(parcel: Parcel): AvatarType {
                // The category is asserted non-null, so a null string in the parcel throws here.
                return AvatarType(parcel.readInt(), parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<AvatarType?> {
                return arrayOfNulls(size)
            }

        }
    }
}
