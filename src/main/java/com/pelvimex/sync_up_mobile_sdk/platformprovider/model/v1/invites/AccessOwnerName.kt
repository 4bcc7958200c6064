/*
 * Carries a person's first and last name across Android Parcel boundaries. writeToParcel writes
 * both strings in a fixed order, and CREATOR reads them back in that same order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites

import android.os.Parcel
import android.os.Parcelable

data class AccessOwnerName(
    val firstName: String,
    val lastName: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccessOwnerName> =
            object : Parcelable.Creator<AccessOwnerName> {
                // Reads in the order writeToParcel wrote. The non-null assertions hold because
                // both properties are non-nullable Strings.
                override fun createFromParcel(inParcel: Parcel) = AccessOwnerName(
                    inParcel.readString()!!, inParcel.readString()!!
                )

                override fun newArray(size: Int) = arrayOfNulls<AccessOwnerName?>(size)
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(firstName)
        out.writeString(lastName)
    }
}
