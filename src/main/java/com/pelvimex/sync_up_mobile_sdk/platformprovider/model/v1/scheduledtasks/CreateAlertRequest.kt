/*
 * Carries an alert request (attribute strings, an enabled flag, a function name, a schedule and a
 * schedule type) and flattens it to an Android Parcel and back. The outer writeToParcel writes
 * each field in declaration order. It calls the Attributes and Schedule writers inline, and
 * Schedule in turn calls the Interval writer, so one flat stream holds the whole tree. Each
 * CREATOR reads that stream back in the same order, so a writer and its reader must change
 * together. Nullable fields that are not strings are preceded by an int flag: 1 when present, 0
 * when null.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledtasks

import android.os.Parcel
import android.os.Parcelable

data class CreateAlertRequest(
    val attributes: Attributes?,
    val enabled: Boolean?,
    val functionToCall: String?,
    val schedule: Schedule?,
    val scheduleType: String?
) : Parcelable {
    /**
     * Attributes are written as seven strings with no flags, because Parcel string writing accepts
     * null directly. The reader therefore makes seven readString calls in the same order.
     */
    data class Attributes(
        val occurrence: String?,
        val placeId: String?,
        val primaryAccountHolderId: String?,
        val sendProfileEmailNotification: String?,
        val sendSmsNotification: String?,
        val thingId: String?,
        val email: String?
    ) : Parcelable {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(occurrence)
            out.writeString(placeId)
            out.writeString(primaryAccountHolderId)
            out.writeString(sendProfileEmailNotification)
            out.writeString(sendSmsNotification)
            out.writeString(thingId)
            out.writeString(email)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Attributes> {
            override fun createFromParcel(parcel: Parcel): Attributes {
                return Attributes(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Attributes?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Schedule(
        val weekdays: Map<String, List<String>>?,
        val interval: Interval?
    ) : Parcelable {
        /**
         * Layout is a flag, then for a present map its entry count and each key followed by its
         * string list, then a flag and the inline Interval. For example, {"mon": ["08:00"]} with
         * no interval writes 1, 1, "mon", ["08:00"], 0.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            weekdays?.let {
                out.writeInt(1)
                out.writeInt(it.size)
                for (entry in it) {
                    out.writeString(entry.key)
                    out.writeStringList(entry.value)
                }
            } ?: out.writeInt(0)
            interval?.let {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            } ?: out.writeInt(0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Schedule> {
            override fun createFromParcel(parcel: Parcel): Schedule {
                return Schedule(
                    parcel.readInt().takeIf { it != 0 }?.let {
                        val size = parcel.readInt()
                        // Keys and values are kept exactly as read, nulls included
                        @Suppress("UNCHECKED_CAST")
                        (LinkedHashMap<String?, List<String>?>(size).apply {
                            repeat(size) {
                                this[parcel.readString()] = parcel.createStringArrayList()
                            }
                        } as Map<String, List<String>>)
                    },
                    parcel.readInt().takeIf { it != 0 }?.let { Interval.CREATOR.createFromParcel(parcel) }
                )
            }

            override fun newArray(size: Int): Array<Schedule?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Interval(
        val startDate: String?,
        val interval: Int?,
        val intervalType: String?
    ) : Parcelable {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(startDate)
            // The let block writes the presence flag 1 before the outer writeInt writes the value.
            // So an interval of 5 becomes 1, 5, while null becomes a single 0.
            out.writeInt(interval?.let {
                out.writeInt(1)
                it
            } ?: 0)
            out.writeString(intervalType)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Interval> {
            override fun createFromParcel(parcel: Parcel): Interval {
                return Interval(
                    parcel.readString(),
                    parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Interval?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Nested objects are written inline after their flags, and createFromParcel reads them back by
     * their CREATORs at the same position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        attributes?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        enabled?.let {
            out.writeInt(1)
            // When present, enabled takes two ints: the flag 1, then 1 for true or 0 for false.
            // Null takes a single 0.
            out.writeInt(if (it) 1 else 0)
        } ?: out.writeInt(0)
        out.writeString(functionToCall)
        schedule?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        out.writeString(scheduleType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CreateAlertRequest> {
        override fun createFromParcel(parcel: Parcel): CreateAlertRequest {
            return CreateAlertRequest(
                parcel.readInt().takeIf { it != 0 }?.let { Attributes.CREATOR.createFromParcel(parcel) },
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { Schedule.CREATOR.createFromParcel(parcel) },
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CreateAlertRequest?> {
            return arrayOfNulls(size)
        }
    }
}
