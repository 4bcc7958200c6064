/*
 * Carries a scheduled task record, with its nested attributes and schedule, across Android
 * Parcels. Every field is written and read in one fixed order. Each writeToParcel pairs with its
 * CREATOR.createFromParcel, which must read values in exactly the order they were written;
 * changing one side alone shifts every later read. Strings go straight through writeString.
 * Nullable nested objects, Int and Boolean are instead preceded by an int flag, 0 for null and 1
 * for present.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledtasks

import android.os.Parcel
import android.os.Parcelable

data class AlertsFamilyLocation(
    val attributes: Attributes?,
    val enabled: Boolean?,
    val functionToCall: String?,
    val id: String?,
    val lastExecuted: String?,
    val primaryAccountHolderId: String?,
    val schedule: Schedule?,
    val scheduleType: String?,
    val status: String?
): Parcelable {
    data class Attributes(
        val email: String?,
        val occurrence: String?,
        val primaryAccountHolderId: String?,
        val sendProfileEmailNotification: String?,
        val sendSmsNotification: String?,
        val sendCustomEmailNotification: String?,
        val thingId: String?,
        val lineId: String?,
        val placeId: String?
    ): Parcelable {
        override fun describeContents(): Int = 0

        /**
         * Writes the nine strings without presence flags, since writeString records null itself;
         * the outer writer puts a single flag before the whole Attributes object.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(email)
            out.writeString(occurrence)
            out.writeString(primaryAccountHolderId)
            out.writeString(sendProfileEmailNotification)
            out.writeString(sendSmsNotification)
            out.writeString(sendCustomEmailNotification)
            out.writeString(thingId)
            out.writeString(lineId)
            out.writeString(placeId)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Attributes> {
                // Reads nine strings by position, so the argument order must match the write order
                // above, from email first to placeId last.
                override fun createFromParcel(`in`: Parcel) = Attributes(
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString())

                override fun newArray(size: Int) = arrayOfNulls<Attributes?>(size)
            }
        }
    }
    data class Schedule(
        val weekdays: Map<String, List<String>>?,
        val startDate: String?,
        val interval: Int?,
        val intervalType: String?
    ): Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            if (weekdays == null) { out.writeInt(0) } else {
                out.writeInt(1)
                // The size is written before the entries so the reader knows how many key and list
                // pairs follow; for example, a single entry mon to [09:00] writes 1, 1, mon, then
                // the list.
                out.writeInt(weekdays.size)
                for ((key, value) in weekdays) {
                    out.writeString(key)
                    out.writeStringList(value)
                }
            }
            out.writeString(startDate)
            // interval needs its own flag because writeInt cannot represent null: 0 means absent,
            // otherwise 1 followed by the value.
            if (interval == null) { out.writeInt(0) } else {
                out.writeInt(1)
                out.writeInt(interval)
            }
            out.writeString(intervalType)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Schedule> {
                override fun createFromParcel(`in`: Parcel) = Schedule(
                    if (`in`.readInt() == 0) null
                    else {
                        // Used both as the loop count and as the map's initial capacity.
                        val weekdaysSize = `in`.readInt()
                        // Entries are kept in parcel order; keys and values are stored as read
                        (LinkedHashMap<String?, List<String>?>(weekdaysSize).apply {
                            for (i in 0 until weekdaysSize) {
                                val key = `in`.readString()
                                val value = `in`.createStringArrayList()
                                put(key, value)
                            }
                        }) as Map<String, List<String>>
                    },
                    `in`.readString(),
                    if (`in`.readInt() == 0) null else `in`.readInt(),
                    `in`.readString()
                )

                override fun newArray(size: Int) = arrayOfNulls<Schedule?>(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (attributes == null) { out.writeInt(0) } else {
            out.writeInt(1)
            // No separator is written, so the nine strings of Attributes follow directly after the
            // flag.
            attributes.writeToParcel(out, flags)
        }
        // enabled=false writes 1 then 0, and the reader turns the second int back into false
        // through != 0; null writes only a single 0.
        if (enabled == null) { out.writeInt(0) } else {
            out.writeInt(1)
            out.writeInt(if (enabled) 1 else 0)
        }
        out.writeString(functionToCall)
        out.writeString(id)
        out.writeString(lastExecuted)
        out.writeString(primaryAccountHolderId)
        if (schedule == null) { out.writeInt(0) } else {
            out.writeInt(1)
            schedule.writeToParcel(out, flags)
        }
        out.writeString(scheduleType)
        out.writeString(status)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AlertsFamilyLocation> {
            // Each flag read comes immediately before the value it guards, matching the writer;
            // Kotlin evaluates these arguments left to right, which keeps the reads in sequence.
            override fun createFromParcel(`in`: Parcel) = AlertsFamilyLocation(
                if (`in`.readInt() == 0) null else Attributes.CREATOR.createFromParcel(`in`),
                if (`in`.readInt() == 0) null else `in`.readInt() != 0,
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                if (`in`.readInt() == 0) null else Schedule.CREATOR.createFromParcel(`in`),
                `in`.readString(),
                `in`.readString())

            // Returns a typed array of nulls, which the framework uses when unparceling arrays of
            // this type.
            override fun newArray(size: Int) = arrayOfNulls<AlertsFamilyLocation?>(size)
        }
    }
}
