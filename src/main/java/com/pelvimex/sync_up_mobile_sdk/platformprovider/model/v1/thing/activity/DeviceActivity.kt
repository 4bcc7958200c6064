/*
 * Bundles the latest and earliest activity timestamps with daily records and weekly and monthly
 * averages, and serialises the whole tree into one Parcel. writeToParcel emits the two strings,
 * then each list as a count followed by its elements, delegating to each element's own
 * writeToParcel. createFromParcel consumes the same sequence in the same order through each
 * element type's CREATOR. A change to field order on one side must be made on the other, or later
 * reads pick up the wrong values.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity

import android.os.Parcel
import android.os.Parcelable

data class DeviceActivity(
    val latestActivity: String = "",
    val earliestActivity: String = "",
    val dailyActivity: List<DailyActivityItem>?,
    val weeklyAverages: List<WeeklyAverage> = listOf(),
    val monthlyAverages: List<MonthlyAverage> = listOf()
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(latestActivity)
        writeString(earliestActivity)
        // Only dailyActivity is nullable, so only it gets a 0/1 presence flag before its count; a
        // null list writes just 0.
        if (dailyActivity == null) writeInt(0) else {
            writeInt(1)
            writeInt(dailyActivity.size)
            dailyActivity.forEach {
                it.writeToParcel(this, flags)
            }
        }
        // The averages lists are non-null, so they carry a bare count with no flag; an empty list
        // writes 0 and reads back empty.
        writeInt(weeklyAverages.size)
        weeklyAverages.forEach {
            it.writeToParcel(this, flags)
        }
        writeInt(monthlyAverages.size)
        monthlyAverages.forEach {
            it.writeToParcel(this, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceActivity> =
            object : Parcelable.Creator<DeviceActivity> {
                override fun createFromParcel(parcel: Parcel) = DeviceActivity(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else arrayListOf<DailyActivityItem>().apply {
                        val size = parcel.readInt()
                        for (i in 0 until size) {
                            add(DailyActivityItem.CREATOR.createFromParcel(parcel))
                        }
                    },
                    arrayListOf<WeeklyAverage>().apply {
                        val size = parcel.readInt()
                        for (i in 0 until size) {
                            add(WeeklyAverage.CREATOR.createFromParcel(parcel))
                        }
                    },
                    arrayListOf<MonthlyAverage>().apply {
                        val size = parcel.readInt()
                        for (i in 0 until size) {
                            add(MonthlyAverage.CREATOR.createFromParcel(parcel))
                        }
                    }
                )
                override fun newArray(size: Int) = arrayOfNulls<DeviceActivity?>(size)
            }
    }
}
