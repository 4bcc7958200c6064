package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.task

import android.os.Parcel
import android.os.Parcelable

/**
 * Specifies the start date and time of the task along with a duration.
 *
 * @property startDate Date when the task is scheduled.
 * @property startTime Start time of the task.
 * @property duration Duration of the task.
 */
data class TaskScheduleSingle(
    val startDate: String,
    val startTime: String,
    val duration: Int,
    val taskCompletionStatus: String?
) : Parcelable {

    /**
     * Duration is written with no presence flag because it is a non-null Int. The order here must
     * match the reads in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(startDate)
        parcel.writeString(startTime)
        parcel.writeInt(duration)
        parcel.writeString(taskCompletionStatus)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TaskScheduleSingle> {
            override fun createFromParcel(parcel: Parcel): TaskScheduleSingle {
                // The two !! rely on startDate and startTime always being written as non-null
                // strings. A null taskCompletionStatus reads back as null.
                return TaskScheduleSingle(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<TaskScheduleSingle?> {
                return arrayOfNulls(size)
            }
        }
    }
}
