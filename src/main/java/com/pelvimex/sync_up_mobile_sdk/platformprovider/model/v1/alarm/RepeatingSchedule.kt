package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.alarm

import android.os.Parcel
import android.os.Parcelable

/**
 * Week days an alarm repeats on, Sunday first.
 */
data class RepeatingSchedule(
    val sunday: Boolean,
    val monday: Boolean,
    val tuesday: Boolean,
    val wednesday: Boolean,
    val thursday: Boolean,
    val friday: Boolean,
    val saturday: Boolean
) : Parcelable {

    private fun days() = booleanArrayOf(sunday, monday, tuesday, wednesday, thursday, friday, saturday)

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeBooleanArray(days())
    }

    companion object CREATOR : Parcelable.Creator<RepeatingSchedule> {
        override fun createFromParcel(parcel: Parcel): RepeatingSchedule {
            val d = BooleanArray(7).also { parcel.readBooleanArray(it) }
            return RepeatingSchedule(d[0], d[1], d[2], d[3], d[4], d[5], d[6])
        }

        override fun newArray(size: Int): Array<RepeatingSchedule?> = arrayOfNulls(size)
    }
}
