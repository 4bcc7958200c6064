/*
 * Carries two optional activity totals and parcels each one as a presence flag, 0 for null and 1
 * for present, followed by the value only when it is present.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1

import android.os.Parcel
import android.os.Parcelable

data class ActivityHighlights(
        val totalStepCount: Double?,
        val totalGoalAchievementDays: Double?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (totalStepCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(totalStepCount)
        }

        if (totalGoalAchievementDays == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(totalGoalAchievementDays)
        }
    }

    companion object CREATOR : Parcelable.Creator<ActivityHighlights> {
        /**
         * Reads flag then value in the writer's order. For example, a null step count and 5.0 days
         * is written as 0, 1, 5.0 and read back as (null, 5.0).
         */
        override fun createFromParcel(parcel: Parcel) = ActivityHighlights(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble())

        override fun newArray(size: Int): Array<ActivityHighlights?> = arrayOfNulls(size)
    }
}
