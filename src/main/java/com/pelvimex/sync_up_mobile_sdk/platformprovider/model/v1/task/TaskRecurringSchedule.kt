package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.task

import android.os.Parcel
import android.os.Parcelable

/**
 * Recurring tasks.
 *
 * @property startTime Start time of the task.
 * @property duration Duration of the task, or null.
 * @property taskCompletionStatus Completion status of the task, or null.
 */
data class TaskRecurringSchedule(
    val startTime: String,
    val duration: Int?,
    val taskCompletionStatus: String? = null
) : Parcelable {

    /**
     * Field order here (start time, duration flag and value, status) must match createFromParcel,
     * or every later read shifts.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(startTime)
        // A null duration is written as a single 0. A present one is written as 1 and then the
        // value, so 30 becomes the ints 1, 30.
        if (duration == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(duration)
        }
        parcel.writeString(taskCompletionStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TaskRecurringSchedule> {
            override fun createFromParcel(parcel: Parcel): TaskRecurringSchedule {
                return TaskRecurringSchedule(
                    parcel.readString()!!,
                    // A leading 0 marks a missing duration
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<TaskRecurringSchedule?> {
                return arrayOfNulls(size)
            }
        }
    }
}
