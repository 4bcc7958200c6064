/*
 * Carries the fields of a silent-schedule creation request and flattens them into an Android
 * Parcel and back. writeToParcel writes the fields in declaration order and the CREATOR reads them
 * in that same order, so the two must always change together. The nested recurring schedule is
 * written inline by its own writeToParcel and read back through its CREATOR.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledschoolmode

import android.os.Parcel
import android.os.Parcelable

data class CreateSilentScheduleRequest(
    val title: String?,
    val thingId: String?,
    val startDate: String?,
    val startTime: String?,
    val duration: Int?,
    val recurringSchedule: RecurringSilentSchedule?,
    val status: String?
): Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(title)
        writeString(thingId)
        writeString(startDate)
        writeString(startTime)
        // A nullable Int is sent with a presence flag: 45 becomes 1 then 45, and null becomes a
        // lone 0. createFromParcel reads that flag first to decide whether a value follows.
        duration.let {
            if (it == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(it)
            }
        }
        // Same flag scheme, but here the nested schedule's ints follow the 1 directly in this
        // parcel. It therefore shares the read position with this object, and the status string is
        // read only after all of its data.
        recurringSchedule.let {
            if (it == null) {
                writeInt(0)
            } else {
                writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CreateSilentScheduleRequest> {
        override fun createFromParcel(parcel: Parcel): CreateSilentScheduleRequest =
            CreateSilentScheduleRequest(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.let {
                    if (it.readInt() == 0) {
                        null
                    } else {
                        it.readInt()
                    }
                },
                parcel.let {
                    if (it.readInt() == 0) {
                        null
                    } else {
                        RecurringSilentSchedule.CREATOR.createFromParcel(parcel)
                    }
                },
                parcel.readString()
            )

        override fun newArray(size: Int): Array<CreateSilentScheduleRequest?> {
            return arrayOfNulls(size)
        }
    }
}
