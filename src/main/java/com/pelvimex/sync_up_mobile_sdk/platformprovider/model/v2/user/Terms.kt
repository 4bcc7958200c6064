/*
 * Pairs a terms type string with an integer version and parcels them as a string followed by an
 * int, which CREATOR reads back in that same order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v2.user

import android.os.Parcel
import android.os.Parcelable

data class Terms(
    val type: String,
    val version: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest?.writeString(type)
        dest?.writeInt(version)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Terms> = object : Parcelable.Creator<Terms> {
            // If the parcel holds a null type string, the !! throws.
            override fun createFromParcel(source: Parcel): Terms = Terms(
                source.readString()!!,
                source.readInt()
            )
            override fun newArray(size: Int): Array<Terms?> = arrayOfNulls(size)
        }
    }
}
