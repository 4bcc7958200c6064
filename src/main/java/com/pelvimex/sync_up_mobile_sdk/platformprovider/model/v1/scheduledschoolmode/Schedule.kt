/*
 * Describes a timed schedule as a duration in minutes, a local start time, a time zone name and a
 * list of weekday strings. Its Parcel write and read methods must keep the same field order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledschoolmode

import android.os.Parcel
import android.os.Parcelable

data class Schedule(
    val durationInMinutes: Int?,
    val localStartTime: String?,
    val olsenTimeZone: String?,
    val weekdays: List<String>?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null duration is written as a single 0; otherwise a 1 flag precedes the value
        durationInMinutes.also {
            // The else branch writes the 1 flag while the argument is being evaluated, before the
            // outer writeInt sends the value, so 30 is written as 1 then 30.
            parcel.writeInt(if (it == null) 0
            else {
                parcel.writeInt(1)
                it
            })
        }
        parcel.writeString(localStartTime)
        parcel.writeString(olsenTimeZone)
        parcel.writeStringList(weekdays)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Schedule> {
        override fun createFromParcel(parcel: Parcel): Schedule {
            return Schedule(
                parcel.let {
                    if (it.readInt() == 0) {
                        null
                    } else it.readInt()
                },
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<Schedule?> {
            return arrayOfNulls(size)
        }
    }
}
