/*
 * Holds a scheduled mode record and turns it into an Android Parcel and back. A Parcel is read by
 * position, so writeToParcel and CREATOR.createFromParcel must handle the fields in the same
 * order. Attributes and Schedule are written inline with no presence marker, so both must be
 * non-null.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledschoolmode

import android.os.Parcel
import android.os.Parcelable

data class ScheduledSchoolMode(
        val attributes: Attributes,
        val displayName: String?,
        val enabled: Boolean?,
        val functionToCall: String?,
        val id: String?,
        val lastExecuted: String?,
        val primaryAccountHolderId: String?,
        val schedule: Schedule,
        val scheduleType: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        attributes.writeToParcel(parcel, flags)
        parcel.writeString(displayName)
        parcel.apply {
            // A nullable Boolean writes a presence int, then the value. True gives 1,1, false
            // gives 1,0, and null gives a single 0. The inner writeInt reaches the parcel through
            // apply.
            writeInt(enabled?.run { writeInt(1); if (this) 1 else 0 } ?: 0)
        }
        parcel.writeString(functionToCall)
        parcel.writeString(id)
        parcel.writeString(lastExecuted)
        parcel.writeString(primaryAccountHolderId)
        schedule.writeToParcel(parcel, flags)
        parcel.writeString(scheduleType)
    }

    companion object CREATOR : Parcelable.Creator<ScheduledSchoolMode> {
        override fun createFromParcel(parcel: Parcel): ScheduledSchoolMode {
            return ScheduledSchoolMode(
                    Attributes.createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readInt().run { if (this == 0) null else parcel.readInt() != 0 },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    Schedule.createFromParcel(parcel),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ScheduledSchoolMode?> {
            return arrayOfNulls(size)
        }
    }

}
