/*
 * Pairs a month start string with a Double average and parcels them as one string followed by one
 * double, which CREATOR reads back in that order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity

import android.os.Parcel
import android.os.Parcelable

data class MonthlyAverage(
    val monthStartDateTime: String,
    val average: Double
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(monthStartDateTime)
        writeDouble(average)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MonthlyAverage> = object : Parcelable.Creator<MonthlyAverage> {
            override fun createFromParcel(parcel: Parcel) = MonthlyAverage(
                parcel.readString()!!,
                parcel.readDouble()
            )
            override fun newArray(size: Int) = arrayOfNulls<MonthlyAverage?>(size)
        }
    }
}
