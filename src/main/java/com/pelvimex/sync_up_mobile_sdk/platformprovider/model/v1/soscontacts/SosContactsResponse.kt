/*
 * Carries one yes/no answer, whether a contact is an SOS contact, across a Parcel; CREATOR
 * rebuilds it through the Parcel constructor.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.soscontacts

import android.os.Parcel
import android.os.Parcelable

data class SosContactsResponse(
    val isSosContact: Boolean
) : Parcelable {
    /**
     * The flag travels as an int: any nonzero value reads as true, and writeToParcel writes only 1
     * or 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (this.isSosContact) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SosContactsResponse> {
        override fun createFromParcel(parcel: Parcel): SosContactsResponse {
            return SosContactsResponse(parcel)
        }

        override fun newArray(size: Int): Array<SosContactsResponse?> {
            return arrayOfNulls(size)
        }
    }
}
