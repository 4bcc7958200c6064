/*
 * Represents a task exchanged through a Parcel, with the create-request fields plus an id and a
 * mutable, nullable active flag. writeToParcel writes id first, then the request-style fields,
 * then active. The Parcel constructor, used by CREATOR, reads them back in that exact sequence, so
 * both sides must stay aligned.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.task

import android.os.Parcel
import android.os.Parcelable

data class Task(
    val id: String?,
    val thingId: String?,
    val title: String?,
    val message: String?,
    val rewardId: String?,
    val scheduleSingle: TaskScheduleSingle?,
    val scheduleRecurring: TaskScheduleRecurring?,
    val silentMode: Boolean,
    val reminders: Boolean,
    val status: String?,
    var active: Boolean?
) : Parcelable {
    /**
     * Reads fields in writeToParcel's order; active comes back from a presence int followed, when
     * that int is nonzero, by its 0/1 value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else TaskScheduleSingle.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else TaskScheduleRecurring.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.id)
        out.writeString(this.thingId)
        out.writeString(this.title)
        out.writeString(this.message)
        out.writeString(this.rewardId)
        // A null schedule takes one 0 slot instead of its full field list; a present one is marked
        // 1 and written inline.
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
        out.writeInt(if (this.silentMode) 1 else 0)
        out.writeInt(if (this.reminders) 1 else 0)
        out.writeString(this.status)
        // A nullable Boolean takes up to two ints: null writes 0, true writes 1 then 1, and false
        // writes 1 then 0, which the constructor turns back into null, true and false.
        if (this.active == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.active!!) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Task> {
        override fun createFromParcel(parcel: Parcel): Task {
            return Task(parcel)
        }

        override fun newArray(size: Int): Array<Task?> {
            return arrayOfNulls(size)
        }
    }
}
