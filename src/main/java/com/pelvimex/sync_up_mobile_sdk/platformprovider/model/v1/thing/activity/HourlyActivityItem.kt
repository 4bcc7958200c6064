/*
 * Represents one period of a day's activity as three integers, parcelled in the fixed order
 * period, seconds toward goal, steps, with no presence flags because every field is non-null.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class HourlyActivityItem(
    @SerializedName("hour") val temporalPeriod: Int = 0,
    val secondsAppliedToGoal: Int,
    val steps: Int = 0
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeInt(temporalPeriod)
        writeInt(secondsAppliedToGoal)
        writeInt(steps)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HourlyActivityItem> = object : Parcelable.Creator<HourlyActivityItem> {
            override fun createFromParcel(parcel: Parcel) = HourlyActivityItem(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
            override fun newArray(size: Int) = arrayOfNulls<HourlyActivityItem?>(size)
        }
    }
}
