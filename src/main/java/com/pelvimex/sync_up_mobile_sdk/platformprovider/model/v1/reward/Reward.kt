/*
 * Carries a reward with a required id and an optional type and message across a Parcel.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.reward

import android.os.Parcel
import android.os.Parcelable

/**
 * Reward model object.
 */
data class Reward(
    val id: String,
    val type: Type?,
    val message: String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Reward> {
        override fun createFromParcel(parcel: Parcel): Reward {
            return Reward(
                parcel.readString()!!,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    Type.valueOf(parcel.readString()!!)
                },
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Reward?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return  0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // Type gets a 0/1 presence flag because a null type has no name to write; message goes
        // straight through writeString.
        if (type == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(type.name)
        }
        out.writeString(message)
    }
}
