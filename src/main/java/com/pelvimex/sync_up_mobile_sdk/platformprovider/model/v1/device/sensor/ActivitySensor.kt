/*
 * Models an activity reading as a Sensor whose type is fixed to ACTIVITY and which holds a list of
 * step intervals. Gson converts its dates through ISO8601DateAdapter. For Android parcels,
 * writeToParcel and CREATOR must agree field by field: three strings, two serialized dates, the
 * data source by name, then a count followed by each Attributes record.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter

import java.util.Date

data class ActivitySensor(
    override val id: String,
    override val deviceId: String,
    override val hardwareId: String,
    @JsonAdapter(ISO8601DateAdapter::class)
    override val timestamp: Date,
    @JsonAdapter(ISO8601DateAdapter::class)
    override val updateDate: Date,
    override val dataSource: DataSource,
    val activityAttributes: List<Attributes>
) : Sensor(), Parcelable {

    /**
     * This is set in the class body, not the constructor, so it is not parcelled and data class
     * equality ignores it.
     */
    override val type = Type.ACTIVITY

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(deviceId)
        out.writeString(hardwareId)
        out.writeSerializable(timestamp)
        out.writeSerializable(updateDate)
        out.writeString(dataSource.name)
        // The count goes first so CREATOR knows how many records to read. For two intervals the
        // parcel holds 2, then two int, date, long triples; an empty list writes only 0.
        out.writeInt(activityAttributes.size)
        activityAttributes.forEach {
            it.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivitySensor> = object : Parcelable.Creator<ActivitySensor> {
            override fun createFromParcel(inParcel: Parcel): ActivitySensor {
                // Reads must follow the write order exactly. The !! throws NullPointerException if
                // a null string was stored.
                val id = inParcel.readString()!!
                val deviceId = inParcel.readString()!!
                val hardwareId = inParcel.readString()!!
                val timestamp = inParcel.readSerializable() as Date
                val updateDate = inParcel.readSerializable() as Date
                // valueOf throws IllegalArgumentException for a name that matches no DataSource
                // constant.
                val dataSource = DataSource.valueOf(inParcel.readString()!!)
                val length = inParcel.readInt()
                // The initializer runs once per index in order, so each call takes the next triple
                // from the parcel.
                val attributes =
                    MutableList<Attributes>(length) { Attributes.CREATOR.createFromParcel(inParcel) }

                return ActivitySensor(
                    id,
                    deviceId,
                    hardwareId,
                    timestamp,
                    updateDate,
                    dataSource,
                    attributes
                )
            }

            override fun newArray(size: Int): Array<ActivitySensor?> {
                return arrayOfNulls(size)
            }
        }

    }

    data class Attributes(
        val steps: Int,
        @JsonAdapter(ISO8601DateAdapter::class)
        val startTimestamp: Date,
        val duration: Long
    ): Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(steps)
            out.writeSerializable(startTimestamp)
            out.writeLong(duration)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Attributes> = object : Parcelable.Creator<Attributes> {
                override fun createFromParcel(inParcel: Parcel): Attributes {
                    // Arguments are evaluated left to right, which matches the int, date, long
                    // write order.
                    return Attributes(inParcel.readInt(), inParcel.readSerializable() as Date, inParcel.readLong())
                }

                override fun newArray(size: Int): Array<Attributes?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
