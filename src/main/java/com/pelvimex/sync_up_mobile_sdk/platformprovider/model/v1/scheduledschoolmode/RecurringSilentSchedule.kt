/*
 * Holds an on/off flag for each day of the week, each of which may be null, and turns them into a
 * list of day names or into Parcel data. The writer and the CREATOR walk the days in the same
 * Sunday-to-Saturday order. That order must match the constructor's parameter order, because the
 * CREATOR passes its reads positionally. CreateSilentScheduleRequest embeds this object's data in
 * its own parcel, so the number of ints written here decides where that request's following field
 * starts.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.scheduledschoolmode

import android.os.Parcel
import android.os.Parcelable

data class RecurringSilentSchedule(
    val sunday: Boolean?,
    val monday: Boolean?,
    val tuesday: Boolean?,
    val wednesday: Boolean?,
    val thursday: Boolean?,
    val friday: Boolean?,
    val saturday: Boolean?
) : Parcelable {
    /**
     * Collects only the days whose flag is exactly true, so both false and null are left out.
     * Names come back lowercase in Sunday-first order. For example, monday=true and friday=true
     * with the rest null gives [monday, friday], and all null gives an empty list.
     */
    fun getAllCheckedDays(): List<String> {
        val days = arrayListOf<String>()
        if (sunday == true) days.add("sunday")
        if (monday == true) days.add("monday")
        if (tuesday == true) days.add("tuesday")
        if (wednesday == true) days.add("wednesday")
        if (thursday == true) days.add("thursday")
        if (friday == true) days.add("friday")
        if (saturday == true) days.add("saturday")
        return days
    }

    /**
     * Each day takes one or two ints: null writes 0, false writes 1 then 0, and true writes 1 then
     * 1. The whole object therefore spans 7 to 14 ints, depending on how many days are non-null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        sunday.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            }
        }
        monday.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            }
        }
        tuesday.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            }
        }
        wednesday.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            }
        }
        thursday.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            }
        }
        friday.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            }
        }
        saturday.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RecurringSilentSchedule> {
        /**
         * For each day the first read is the presence flag. Only when that flag is nonzero is a
         * second int read, and any nonzero value there becomes true.
         */
        override fun createFromParcel(parcel: Parcel): RecurringSilentSchedule {
            return RecurringSilentSchedule(
                parcel.let {
                    if (it.readInt() == 0)
                        null
                    else {
                        it.readInt() != 0
                    }
                },
                parcel.let {
                    if (it.readInt() == 0)
                        null
                    else {
                        it.readInt() != 0
                    }
                },
                parcel.let {
                    if (it.readInt() == 0)
                        null
                    else {
                        it.readInt() != 0
                    }
                },
                parcel.let {
                    if (it.readInt() == 0)
                        null
                    else {
                        it.readInt() != 0
                    }
                },
                parcel.let {
                    if (it.readInt() == 0)
                        null
                    else {
                        it.readInt() != 0
                    }
                },
                parcel.let {
                    if (it.readInt() == 0)
                        null
                    else {
                        it.readInt() != 0
                    }
                },
                parcel.let {
                    if (it.readInt() == 0)
                        null
                    else {
                        it.readInt() != 0
                    }
                }
            )
        }

        /**
         * Allocates a typed array for unparcelling arrays of this type, with every entry starting
         * as null.
         */
        override fun newArray(size: Int): Array<RecurringSilentSchedule?> {
            return arrayOfNulls(size)
        }
    }
}
