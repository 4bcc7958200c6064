/*
 * Names one entity by kind, id and display name, and moves it through an Android Parcel as three
 * strings in declaration order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites

import android.os.Parcel
import android.os.Parcelable

data class TagEntity(
    val entityKind: String,
    val entityId: String,
    val entityDisplayName: String
): Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TagEntity> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // The strings are read in write order. Because all three fields are non-null, a
                // null from the parcel throws through !!.
                TagEntity(readString()!!, readString()!!, readString()!!)
            }

            override fun newArray(size: Int): Array<TagEntity?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(entityKind)
        writeString(entityId)
        writeString(entityDisplayName)
    }
}
