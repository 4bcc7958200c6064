/*
 * Carries an SOS contacts query's thing ID, thing user ID and MSISDN across a Parcel as three
 * strings; writeToParcel writes them and CREATOR rebuilds the object through the Parcel
 * constructor.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.soscontacts

import android.os.Parcel
import android.os.Parcelable

data class SosContactsRequest(
    val thingId: String,
    val thingUserId: String,
    val msisdn: String
) : Parcelable {
    /**
     * Reads the strings in writeToParcel's order; a null string read here fails the non-null
     * assertion.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.thingId)
        out.writeString(this.thingUserId)
        out.writeString(this.msisdn)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SosContactsRequest> {
        override fun createFromParcel(parcel: Parcel): SosContactsRequest {
            return SosContactsRequest(parcel)
        }

        override fun newArray(size: Int): Array<SosContactsRequest?> {
            return arrayOfNulls(size)
        }
    }
}
