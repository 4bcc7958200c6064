/*
 * Holds an alternate user's email, name and optional type, and moves it across Android Parcels.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so both sides must change together.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model

import android.os.Parcel
import android.os.Parcelable
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.AlternateUserType

data class AlternateUser(
        val email: String?,
        val name: String?,
        val type: AlternateUserType?) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else AlternateUserType.valueOf(parcel.readString()!!)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
        parcel.writeString(name)
        // A 0/1 flag comes before the enum name so that a null type reads back as null. The
        // constructor reads the flag first and only on 1 reads the name for valueOf.
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(type!!.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AlternateUser> {
        override fun createFromParcel(parcel: Parcel): AlternateUser {
            return AlternateUser(parcel)
        }

        override fun newArray(size: Int): Array<AlternateUser?> {
            return arrayOfNulls(size)
        }
    }
}
