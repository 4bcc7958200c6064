/*
 * Holds a list of tracked things and makes each Item parcelable by hand. writeToParcel and
 * ItemCreator.createFromParcel must handle the same fields in the same order, because a Parcel
 * carries no field names, so one read out of step shifts every later read. Nullable numbers go as
 * a presence int (0 or 1) followed by the value only when present, strings go directly, and the
 * flag list goes as a count followed by each flag's name.
 */
package com.valsaro.core.model

import android.os.Parcel
import android.os.Parcelable

data class AllItems(val items: List<Item>){
    data class Item(val avatarUrl:String?, var batteryLevel: Int?, var flags:List<FlagsEntity>,
                    var hardwareId: String?, var lastUpdatedAt: Long?, var latitude: Double?,
                    var longitude: Double?, val thingId: String, val thingName: String,
                    val thingType: String, var deviceId: String? = null, var lastUpdatedTime: String? = null): Parcelable{

        /**
         * For example, batteryLevel 80 with two flags writes avatarUrl, then ints 1, 80 and 2,
         * then both flag names; a null batteryLevel would write only int 0 before the count.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(avatarUrl)
            // nullable values are preceded by a presence flag (0 = null, 1 = present)
            if (batteryLevel == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(batteryLevel!!)
            }
            // The count tells the reader how many names to consume; an empty list writes just 0.
            out.writeInt(this.flags.size)
            this.flags.forEach { out.writeString(it.name)  }
            out.writeString(hardwareId)
            if (lastUpdatedAt == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeLong(lastUpdatedAt!!)
            }

            if (latitude == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeDouble(latitude!!)
            }
            if (longitude == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeDouble(longitude!!)
            }

            // Strings need no presence flag, since writeString accepts null and readString gives
            // it back as null.
            out.writeString(thingId)
            out.writeString(thingName)
            out.writeString(thingType)
            out.writeString(deviceId)
            out.writeString(lastUpdatedTime)
        }

        override fun describeContents(): Int {
            return 0
        }
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Item> =
                ItemCreator()

            class ItemCreator : Parcelable.Creator<Item> {
                override fun createFromParcel(parcel: Parcel): Item {
                    val avatarUrl = parcel.readString()
                    val hasBattery = parcel.readInt()
                    var batteryLevel: Int? = null
                    // Any non-zero flag counts as present; the writer only emits 0 or 1.
                    if (hasBattery != 0) {
                        batteryLevel = parcel.readInt()
                    }
                    val flagsSize = parcel.readInt()
                    val flags = ArrayList<FlagsEntity>(flagsSize)
                    (0 until flagsSize).forEach { flags.add(FlagsEntity.valueOf(parcel.readString()!!)) }
                    val hardwareId = parcel.readString()
                    val hasLastUpdateAt = parcel.readInt()
                    var lastUpdateAt: Long? = null
                    if (hasLastUpdateAt != 0) {
                        lastUpdateAt = parcel.readLong()
                    }
                    val hasLatitude = parcel.readInt()
                    var latitude: Double? = null
                    if (hasLatitude != 0) {
                        latitude = parcel.readDouble()
                    }
                    val hasLongitude = parcel.readInt()
                    var longitude: Double? = null
                    if (hasLongitude != 0) {
                        longitude = parcel.readDouble()
                    }
                    val thingId = parcel.readString()
                    val thingName = parcel.readString()
                    val thingType = parcel.readString()
                    val deviceId = parcel.readString()
                    val lastUpdatedTime = parcel.readString()

                    // The three non-null identity strings are asserted with !!; the writer takes
                    // them from non-null properties, so only a parcel read out of step would trip
                    // them.
                    return Item(
                        avatarUrl = avatarUrl,
                        batteryLevel = batteryLevel,
                        flags = flags,
                        hardwareId = hardwareId,
                        lastUpdatedAt = lastUpdateAt,
                        latitude = latitude,
                        longitude = longitude,
                        thingId = thingId!!,
                        thingName = thingName!!,
                        thingType = thingType!!,
                        deviceId = deviceId,
                        lastUpdatedTime = lastUpdatedTime
                    )
                }

                override fun newArray(size: Int): Array<Item?> {
                    return arrayOfNulls(size)
                }

            }
        }
    }
}
