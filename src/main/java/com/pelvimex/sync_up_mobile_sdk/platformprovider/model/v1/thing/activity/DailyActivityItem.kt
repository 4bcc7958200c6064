/*
 * Carries one day's activity as a date string, an optional list of hourly entries, optional
 * seconds toward goal, a step count and an optional goal, parcelled field by field in declaration
 * order. Each nullable field is preceded by a 0 or 1 presence flag. The hourly list is also
 * prefixed by its element count, and each element is written by HourlyActivityItem.writeToParcel
 * and read back by its CREATOR.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity

import android.os.Parcel
import android.os.Parcelable

data class DailyActivityItem(
    val date: String = "",
    val hourlyActivity: List<HourlyActivityItem>?,
    val secondsAppliedToGoal: Int?,
    val steps: Int = 0,
    val dailyGoal: Int?
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(date)
        if (hourlyActivity == null) writeInt(0) else {
            writeInt(1)
            // The count tells the reader how many HourlyActivityItem records follow; an empty list
            // writes 1, 0 and reads back as an empty list rather than null.
            writeInt(hourlyActivity.size)
            hourlyActivity.forEach {
                it.writeToParcel(this, flags)
            }
        }
        if (secondsAppliedToGoal == null) writeInt(0) else {
            writeInt(1)
            writeInt(secondsAppliedToGoal)
        }
        writeInt(steps)
        if (dailyGoal == null) writeInt(0) else {
            writeInt(1)
            writeInt(dailyGoal)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DailyActivityItem> =
            object : Parcelable.Creator<DailyActivityItem> {
                override fun createFromParcel(parcel: Parcel) = DailyActivityItem(
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else arrayListOf<HourlyActivityItem>().apply {
                        val size = parcel.readInt()
                        for (i in 0 until size) {
                            add(HourlyActivityItem.CREATOR.createFromParcel(parcel))
                        }
                    },
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )
                override fun newArray(size: Int) = arrayOfNulls<DailyActivityItem?>(size)
            }
    }
}
