/*
 * Holds an optional mob string and three optional version numbers, and parcels them so that a null
 * version stays distinct from any written value, including 0.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.invites

import android.os.Parcel
import android.os.Parcelable

data class TrackerCoppa(
    val mob: String?,
    val icnVersion: Int?,
    val coppaVersion: Int?,
    val termsVersion: Int?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TrackerCoppa> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                TrackerCoppa(
                    readString(),
                    if (0 == readInt()) null else readInt(),
                    if (0 == readInt()) null else readInt(),
                    if (0 == readInt()) null else readInt()
                )
            }

            override fun newArray(size: Int): Array<TrackerCoppa?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(mob)
        // Each version is written as a flag and then a value. For example, icnVersion=3,
        // coppaVersion=null and termsVersion=5 write 1,3,0,1,5, and the reader turns that back
        // into 3, null, 5.
        icnVersion.apply {
            if (null == this)
                out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeInt(this)
            }
        }
        coppaVersion.apply {
            if (null == this)
                out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeInt(this)
            }
        }
        termsVersion.apply {
            if (null == this)
                out.writeInt(0)
            else {
                out.writeInt(1)
                out.writeInt(this)
            }
        }
    }
}
