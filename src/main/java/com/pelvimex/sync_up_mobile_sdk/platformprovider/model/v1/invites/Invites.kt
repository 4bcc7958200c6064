/*
 * Wraps a list of Invitation records and parcels it as a count followed by each invitation,
 * written by Invitation's own writeToParcel.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites

import android.os.Parcel
import android.os.Parcelable

data class Invites(
    val data: List<Invitation>
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Invites> {
            override fun createFromParcel(parcel: Parcel): Invites {
                // No null flag is read here, unlike Invitation's lists, so data always comes back
                // as a list. An empty list is written as a single 0 and read back empty.
                return Invites(
                    parcel.readInt().let { data ->
                        ArrayList<Invitation>(data).also {
                            for (index in 0 until data) {
                                it.add(Invitation.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<Invites?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(data.size)
        data.forEach {
            it.writeToParcel(parcel, flags)
        }
    }
}
