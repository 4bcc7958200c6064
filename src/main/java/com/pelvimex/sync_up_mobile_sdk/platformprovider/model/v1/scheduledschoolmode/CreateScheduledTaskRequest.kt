/*
 * Carries a scheduled task creation request across a Parcel. Plain strings use writeString. The
 * required Schedule is nested through its own writeToParcel, and the optional enabled and
 * attributes each get a 0/1 presence flag before their value. createFromParcel must read every
 * field in exactly the order writeToParcel writes it, because the parcel holds no field names.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledschoolmode

import android.os.Parcel
import android.os.Parcelable

/**
 * CreateScheduledTaskRequest model object.
 */
data class CreateScheduledTaskRequest(
    val primaryAccountHolderId: String?,
    val scheduleType: String?,
    val schedule: Schedule,
    val enabled: Boolean?,
    val attributes: Attributes?,
    val functionToCall: String?,
    val displayName: String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CreateScheduledTaskRequest> {
        override fun createFromParcel(parcel: Parcel): CreateScheduledTaskRequest {
            return CreateScheduledTaskRequest(
                parcel.readString(),
                parcel.readString(),
                Schedule.createFromParcel(parcel),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt() != 0
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    Attributes.createFromParcel(parcel)
                },
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CreateScheduledTaskRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(primaryAccountHolderId)
        out.writeString(scheduleType)
        schedule.writeToParcel(out, flags)
        if (enabled == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (enabled!!) { 1 } else { 0 })
        }
        if (attributes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            attributes!!.writeToParcel(out, flags)
        }
        out.writeString(functionToCall)
        out.writeString(displayName)
    }
}
