/*
 * Holds one sensor record (identifiers, two dates, a data source and a list of position results)
 * and converts it to and from JSON through Gson, with dates handled by ISO8601DateAdapter, and to
 * and from an Android Parcel. Parcel writing and reading go field by field in one fixed order,
 * with the results stored as a count followed by each Result inline. writeToParcel and
 * CREATOR.createFromParcel must therefore change together.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter
import java.util.Date

data class NbiotSensor (
    override val id: String,
    override val deviceId: String,
    override val hardwareId: String,
    @JsonAdapter(ISO8601DateAdapter::class)
    override val timestamp: Date,
    @JsonAdapter(ISO8601DateAdapter::class)
    override val updateDate: Date,
    override val dataSource: DataSource,
    val results: List<Result>
) : Sensor(), Parcelable {
    /**
     * Not a constructor parameter, so it is neither parcelled nor part of data-class equality; an
     * unparcelled instance gets it back from this initializer.
     */
    override val type = Type.NBIOT

    data class Result(
        val latitude: Double,
        val longitude: Double,
        val radius: Float,
        @JsonAdapter(ISO8601DateAdapter::class)
        val time: Date
    ) : Parcelable {
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeDouble(latitude)
            out.writeDouble(longitude)
            out.writeFloat(radius)
            // The Date is stored as a Java-serialized object, so createFromParcel must read it
            // with readSerializable in this same fourth slot.
            out.writeSerializable(time)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Result> {
                override fun createFromParcel(parcel: Parcel) = Result(
                    latitude = parcel.readDouble(),
                    longitude = parcel.readDouble(),
                    radius = parcel.readFloat(),
                    time = parcel.readSerializable() as Date
                )

                override fun newArray(size: Int) = arrayOfNulls<Result>(size)
            }
        }
    }

    // Parcelable implementation
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NbiotSensor> {
            // A null in any of the three id strings or in the data-source slot makes the !! throw,
            // and valueOf throws if the stored name is not a DataSource constant.
            override fun createFromParcel(parcel: Parcel) = NbiotSensor(
                id = parcel.readString()!!,
                deviceId = parcel.readString()!!,
                hardwareId = parcel.readString()!!,
                timestamp = parcel.readSerializable() as Date,
                updateDate = parcel.readSerializable() as Date,
                dataSource = DataSource.valueOf(parcel.readString()!!),
                results = List(parcel.readInt()) { Result.CREATOR.createFromParcel(parcel) }
            )

            override fun newArray(size: Int) = arrayOfNulls<NbiotSensor>(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id)
            writeString(deviceId)
            writeString(hardwareId)
            writeSerializable(timestamp)
            writeSerializable(updateDate)
            // Stored by name, so renaming a DataSource constant makes earlier parcels unreadable,
            // while reordering constants does not.
            writeString(dataSource.name)
            // The count sizes the list on reading: for example, two results become the int 2
            // followed by two Result payloads, which List(2) reads back by calling Result.CREATOR
            // twice.
            writeInt(results.size)
            // Written inline with no class name, so the reader must already know each entry is a
            // Result.
            results.forEach { it.writeToParcel(out, flags) }
        }
    }
}
