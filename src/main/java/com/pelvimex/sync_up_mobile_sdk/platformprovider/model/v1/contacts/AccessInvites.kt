/*
 * Nullable invite record that Android can flatten into a Parcel and rebuild. writeToParcel and
 * CREATOR.createFromParcel must handle the three fields in the same order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.contacts

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class AccessInvites(
        val accessInviteId: String?,
        val thingIds: List<String?>?,
        val accessInviteStatus: String?
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(accessInviteId)
        // A null list or null entries survive the trip, because createStringArrayList restores
        // what writeStringList wrote.
        out.writeStringList(thingIds)
        out.writeString(accessInviteStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccessInvites> = object : Parcelable.Creator<AccessInvites> {
            override fun createFromParcel(parcel: Parcel): AccessInvites {
                return AccessInvites(
                        parcel.readString(),
                        parcel.createStringArrayList(),
                        parcel.readString()
                )
            }

            // Parcel calls this when unpacking arrays; every slot starts as null.
            override fun newArray(size: Int): Array<AccessInvites?> {
                return arrayOfNulls(size)
            }
        }
    }
}
