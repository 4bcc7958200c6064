/*
 * Carries a reward creation request across a Parcel as three strings: the type's name, the
 * message, then thingId.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.reward

import android.os.Parcel
import android.os.Parcelable

/**
 * CreateRewardRequest model object.
 */
data class CreateRewardRequest(
    val type: Type,
    val message: String,
    val thingId: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CreateRewardRequest> {
        override fun createFromParcel(parcel: Parcel): CreateRewardRequest {
            // Fields are read in the order writeToParcel writes them; the first string must be a
            // name that Type.valueOf accepts, and a null in any slot makes the !! throw.
            return CreateRewardRequest(
                Type.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CreateRewardRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return  0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type.name)
        out.writeString(message)
        out.writeString(thingId)
    }
}
