/*
 * Moves a week of optional day schedules in and out of an Android Parcel. Each day, Sunday through
 * Saturday, goes in as an int flag followed, when the day is present, by that day's own
 * TaskRecurringSchedule fields. The creator reads the same flags in the same order and hands each
 * present day to TaskRecurringSchedule.CREATOR. Writer and reader must keep the same day order and
 * flag convention, or every later day is read from shifted data.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.task

import android.os.Parcel
import android.os.Parcelable

/**
 * Holds one field for each day of the week. A null value represents that the
 * particular day of the week does not have a scheduled task.
 */
data class TaskScheduleRecurring(
    val sunday: TaskRecurringSchedule?,
    val monday: TaskRecurringSchedule?,
    val tuesday: TaskRecurringSchedule?,
    val wednesday: TaskRecurringSchedule?,
    val thursday: TaskRecurringSchedule?,
    val friday: TaskRecurringSchedule?,
    val saturday: TaskRecurringSchedule?
) : Parcelable {

    /**
     * Writes 0 for an absent day and 1 for a present one, then the nested schedule's fields. For
     * example, if only Monday is set, the parcel holds 0, then 1 and Monday's fields, then five
     * 0s.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (sunday == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1); sunday.writeToParcel(parcel, flags)
        }
        if (monday == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1); monday.writeToParcel(parcel, flags)
        }
        if (tuesday == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1); tuesday.writeToParcel(parcel, flags)
        }
        if (wednesday == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1); wednesday.writeToParcel(parcel, flags)
        }
        if (thursday == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1); thursday.writeToParcel(parcel, flags)
        }
        if (friday == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1); friday.writeToParcel(parcel, flags)
        }
        if (saturday == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1); saturday.writeToParcel(parcel, flags)
        }
    }

    /**
     * Returns 0 because no day's fields include a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TaskScheduleRecurring> {
            override fun createFromParcel(parcel: Parcel): TaskScheduleRecurring {
                // Kotlin evaluates constructor arguments left to right, so the seven flag reads
                // follow the writer's Sunday-to-Saturday order. Any nonzero flag counts as
                // present.
                return TaskScheduleRecurring(
                    if (parcel.readInt() == 0) null else TaskRecurringSchedule.CREATOR.createFromParcel(
                        parcel
                    ),
                    if (parcel.readInt() == 0) null else TaskRecurringSchedule.CREATOR.createFromParcel(
                        parcel
                    ),
                    if (parcel.readInt() == 0) null else TaskRecurringSchedule.CREATOR.createFromParcel(
                        parcel
                    ),
                    if (parcel.readInt() == 0) null else TaskRecurringSchedule.CREATOR.createFromParcel(
                        parcel
                    ),
                    if (parcel.readInt() == 0) null else TaskRecurringSchedule.CREATOR.createFromParcel(
                        parcel
                    ),
                    if (parcel.readInt() == 0) null else TaskRecurringSchedule.CREATOR.createFromParcel(
                        parcel
                    ),
                    if (parcel.readInt() == 0) null else TaskRecurringSchedule.CREATOR.createFromParcel(
                        parcel
                    )
                )
            }

            // Returns an all-null array of the requested size for Parcel array reads to fill.
            override fun newArray(size: Int): Array<TaskScheduleRecurring?> {
                return arrayOfNulls(size)
            }
        }
    }
}
