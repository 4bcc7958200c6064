/*
 * Identifies one entity by kind and id, with an optional display name. writeToParcel writes these
 * three strings to a Parcel in a fixed order, and CREATOR reads them back in that order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites

import android.os.Parcel
import android.os.Parcelable

data class Entity(
    val entityKind: String,
    val entityId: String,
    val entityDisplayName: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Entity> = object : Parcelable.Creator<Entity> {
            // Kind and id are asserted non-null, while a missing display name stays null.
            override fun createFromParcel(inParcel: Parcel) = Entity(
                inParcel.readString()!!, inParcel.readString()!!, inParcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<Entity?>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(entityKind)
        out.writeString(entityId)
        out.writeString(entityDisplayName)
    }
}
