/*
 * Holds the fields for creating a task and moves them across a Parcel. writeToParcel writes them
 * in a fixed order and puts a presence int before each optional schedule. The Parcel constructor,
 * reached through CREATOR, reads the same sequence back, so the two must change together.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.task

import android.os.Parcel
import android.os.Parcelable

data class CreateTaskRequest(
    val thingId: String?,
    val title: String?,
    val message: String?,
    val rewardId: String?,
    val scheduleSingle: TaskScheduleSingle?,
    val scheduleRecurring: TaskScheduleRecurring?,
    val silentMode: Boolean,
    val reminders: Boolean,
    val status: String?
) : Parcelable {
    /**
     * Field order mirrors writeToParcel exactly, because reading out of turn would shift every
     * later field; for each schedule a leading 0 means none was written and nothing more is read,
     * otherwise that schedule's own creator reads its fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else TaskScheduleSingle.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else TaskScheduleRecurring.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.thingId)
        out.writeString(this.title)
        out.writeString(this.message)
        out.writeString(this.rewardId)
        // The presence int lets a null schedule take a single slot, while a present schedule
        // writes its own fields inline right after the 1.
        if (this.scheduleSingle == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.scheduleSingle.writeToParcel(out, flags)
        }
        if (this.scheduleRecurring == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.scheduleRecurring.writeToParcel(out, flags)
        }
        // Booleans are written as 1 or 0, and the constructor reads any nonzero value back as
        // true.
        out.writeInt(if (this.silentMode) 1 else 0)
        out.writeInt(if (this.reminders) 1 else 0)
        out.writeString(this.status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CreateTaskRequest> {
        override fun createFromParcel(parcel: Parcel): CreateTaskRequest {
            return CreateTaskRequest(parcel)
        }

        override fun newArray(size: Int): Array<CreateTaskRequest?> {
            return arrayOfNulls(size)
        }
    }
}
