/*
 * Describes an alarm and serializes it into a Parcel, nesting a RepeatingSchedule through that
 * class's own writeToParcel and CREATOR. Nullable numeric and object fields get an int presence
 * flag before their value, Booleans travel as the ints 1 or 0, and createFromParcel reads
 * everything back in the same order writeToParcel writes it.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.alarm

import android.os.Parcel
import android.os.Parcelable

data class Alarm(
    val id: String,
    val title: String?,
    val thingId: String?,
    val startDate: String?,
    val startTime: String?,
    val duration: Int?,
    val repeatingSchedule: RepeatingSchedule?,
    val snooze: Boolean,
    val inSchoolMode: Boolean,
    val status: String?,
    var active: Boolean?
): Parcelable {
    companion object CREATOR : Parcelable.Creator<Alarm> {
        override fun createFromParcel(parcel: Parcel): Alarm {
            return Alarm(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else RepeatingSchedule.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Alarm?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        out.writeString(thingId)
        out.writeString(startDate)
        out.writeString(startTime)
        if (duration == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(duration)
        }
        if(repeatingSchedule == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            repeatingSchedule.writeToParcel(out, flags)
        }
        out.writeInt(if (snooze) 1 else 0)
        out.writeInt(if (inSchoolMode) 1 else 0)
        out.writeString(status)
        if(active == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if(active!!) 1 else 0)
        }
    }
}
