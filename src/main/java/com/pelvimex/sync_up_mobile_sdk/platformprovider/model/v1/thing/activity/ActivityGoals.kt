/*
 * Holds a required daily activity goal and an optional recommendation, and flattens both into an
 * Android Parcel and back through CREATOR, with reads mirroring the write order exactly.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity

import android.os.Parcel
import android.os.Parcelable

data class ActivityGoals(
    val dailyActivityGoal: Int,
    val dailyActivityGoalRecommendation: Int?
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeInt(dailyActivityGoal)
        // A null recommendation is written as a 0 flag alone; otherwise a 1 flag precedes the
        // value, so goal 30 with recommendation 42 becomes 30, 1, 42.
        if (dailyActivityGoalRecommendation == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(dailyActivityGoalRecommendation)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivityGoals> =
            object : Parcelable.Creator<ActivityGoals> {
                override fun createFromParcel(parcel: Parcel) = ActivityGoals(
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )
                override fun newArray(size: Int) = arrayOfNulls<ActivityGoals?>(size)
            }
    }
}
