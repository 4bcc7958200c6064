package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing.activity

import android.os.Parcel
import android.os.Parcelable

//region Doc Comment
/**
 * Represents the average for a week, starting at the provided dateTime, in activity data.
 *
 * @property weekStartDateTime The starting dateTime of the week for which the average applies.
 * @property average           The average for the provided week.
 */
//endregion Doc Comment
data class WeeklyAverage(val weekStartDateTime: String, val average: Double) : Parcelable {
    /**
     * Write order must match the read order in createFromParcel, string first and then double.
     * Swapping either side misreads the parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(weekStartDateTime)
        parcel.writeDouble(average)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WeeklyAverage> {
        override fun createFromParcel(parcel: Parcel): WeeklyAverage {
            // The string is read first to mirror writeToParcel, which always writes the non-null
            // weekStartDateTime.
            return WeeklyAverage(
                    parcel.readString()!!,
                    parcel.readDouble())
        }

        override fun newArray(size: Int): Array<WeeklyAverage?> {
            return arrayOfNulls(size)
        }
    }
}
