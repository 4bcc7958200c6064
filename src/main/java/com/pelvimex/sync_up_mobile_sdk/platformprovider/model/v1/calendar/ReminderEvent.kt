/*
 * Holds one calendar reminder and turns it into an Android Parcel and back. writeToParcel writes
 * the fields in a fixed order, and CREATOR reads them back in that same order, so the two must
 * change together.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.calendar

import android.os.Parcel
import android.os.Parcelable

data class ReminderEvent(
    val id: String? = null,
    val title: String,
    val type: CalendarEventType,
    val category: String?,
    val startDateTime: String,
    val endDateTime: String? = null,
    val startReminderOffsetMinutes: Long? = null,
    val thingId: String,
    val notes: String = "",
): Parcelable {
    companion object CREATOR : Parcelable.Creator<ReminderEvent> {
        override fun createFromParcel(parcel: Parcel): ReminderEvent {
            // Arguments are matched by position to the write order. A null in any field that is
            // not nullable throws at its !!.
            return ReminderEvent(
                parcel.readString(),
                parcel.readString()!!,
                type = CalendarEventType.valueOf(parcel.readString()!!),
                category = parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readLong() },
                parcel.readString()!!,
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ReminderEvent?> = arrayOfNulls(size)
    }
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(id)
        writeString(title)
        writeString(type.name)
        writeString(category)
        writeString(startDateTime)
        writeString(endDateTime)
        startReminderOffsetMinutes?.let {
            writeInt(1)
            writeLong(it)
        } ?: writeInt(0)
        writeString(thingId)
        writeString(notes)
    }
}
