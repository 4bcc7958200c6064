/*
 * Parcels two optional Double task counts. Each count is written as an int flag, where 0 means
 * null, and the double value follows only when the flag is 1.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1

import android.os.Parcel
import android.os.Parcelable

data class TaskHighlights(
    val totalCount: Double?,
    val completedCount: Double?
): Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order must match createFromParcel; a total of 3.0 with a null completed count
     * writes 1, 3.0, 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if(totalCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(totalCount)
        }
        if(completedCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(completedCount)
        }
    }

    companion object CREATOR : Parcelable.Creator<TaskHighlights> {
        override fun createFromParcel(parcel: Parcel): TaskHighlights {
            // Each flag decides whether the next readDouble runs, so reading one flag too few or
            // too many misaligns every later field.
            return TaskHighlights(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<TaskHighlights?> {
            return arrayOfNulls(size)
        }
    }
}
