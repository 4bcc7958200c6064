/*
 * Represents one appointment entry that can pass through an Android Parcel. writeToParcel and
 * createFromParcel must keep the same field order: nine strings, then one int.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar

import android.os.Parcel
import android.os.Parcelable

data class DataItem(
    val notes: String = "",
    val startDateTime: String = "",
    val id: String = "",
    val endDateTime: String = "",
    val title: String = "",
    val type: String = "",
    val userId: String = "",
    val thingId: String = "",
    val formattedAddress: String = "",
    val startReminderOffsetMinutes: Int = 0
): Parcelable{

    /**
     * Writes the fields in constructor order. Reordering them without also changing
     * createFromParcel would put values into the wrong properties.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out){
            writeString(notes)
            writeString(startDateTime)
            writeString(id)
            writeString(endDateTime)
            writeString(title)
            writeString(type)
            writeString(userId)
            writeString(thingId)
            writeString(formattedAddress)
            writeInt(startReminderOffsetMinutes)
        }

    }

    /**
     * Returns zero because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DataItem> {
        override fun createFromParcel(parcel: Parcel): DataItem {
            // Reads the values back by position. Each !! throws if a null string was read, but the
            // non-null properties written above never write one.
            return DataItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<DataItem?> {
            return arrayOfNulls(size)
        }
    }
}
