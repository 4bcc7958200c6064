/*
 * Carries the optional thingId, primary account holder id and product across a Parcel as three
 * strings in that order; any of them may be null, since writeString and readString carry null
 * through.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledschoolmode

import android.os.Parcel
import android.os.Parcelable

/**
 * Attributes model object.
 */
data class Attributes(
    val thingId: String?,
    val primaryAccountHolderId: String?,
    val product: String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Attributes> {
        override fun createFromParcel(parcel: Parcel): Attributes {
            // Reads thingId, primaryAccountHolderId and product in writeToParcel's order.
            return Attributes(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Attributes?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(thingId)
        out.writeString(primaryAccountHolderId)
        out.writeString(product)
    }
}
