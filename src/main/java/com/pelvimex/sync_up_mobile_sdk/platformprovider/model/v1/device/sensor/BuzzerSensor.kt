/*
 * Models a buzzer reading as a Sensor whose type is fixed to BUZZER, with an OnOff value and a
 * dimmer int. Gson converts its dates through ISO8601DateAdapter. writeToParcel stores three
 * strings, two serialized dates, the data source and onOff by name, then the dimmer; CREATOR reads
 * them back in that same order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter

import java.util.Date

data class BuzzerSensor(
    override val id: String,
    override val deviceId: String,
    override val hardwareId: String,
    @JsonAdapter(ISO8601DateAdapter::class)
    override val timestamp: Date,
    @JsonAdapter(ISO8601DateAdapter::class)
    override val updateDate: Date,
    override val dataSource: DataSource,
    val onOff: OnOff,
    val dimmer: Int
) : Sensor(), Parcelable {

    /**
     * This is set by the class, not the constructor, so it is not parcelled and CREATOR gets it
     * back when it builds the object.
     */
    override val type = Type.BUZZER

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
        // createFromParcel rebuilds this with valueOf, which throws IllegalArgumentException for
        // an unknown name.
        out.writeString(onOff.name)
        out.writeInt(dimmer)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BuzzerSensor> = object : Parcelable.Creator<BuzzerSensor> {
            override fun createFromParcel(inParcel: Parcel): BuzzerSensor {
                // The reads mirror the write order. If two reads of the same type were swapped,
                // such as id and deviceId, nothing would fail, but the values would silently trade
                // places.
                val id = inParcel.readString()!!
                val deviceId = inParcel.readString()!!
                val hardwareId = inParcel.readString()!!
                val timestamp = inParcel.readSerializable() as Date
                val updateDate = inParcel.readSerializable() as Date
                val dataSource = DataSource.valueOf(inParcel.readString()!!)
                val onOff = OnOff.valueOf(inParcel.readString()!!)
                val dimmer = inParcel.readInt()

                return BuzzerSensor(
                    id,
                    deviceId,
                    hardwareId,
                    timestamp,
                    updateDate,
                    dataSource,
                    onOff,
                    dimmer
                )
            }

            override fun newArray(size: Int): Array<BuzzerSensor?> {
                return arrayOfNulls(size)
            }
        }

    }
}
