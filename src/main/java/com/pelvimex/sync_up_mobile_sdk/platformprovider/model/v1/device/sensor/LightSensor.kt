/*
 * Holds one light reading (on/off state, dimmer level and on time) with the identifiers, dates and
 * DataSource shared by every Sensor, and lets it travel between Android components as a Parcel.
 * writeToParcel writes the fields in a fixed order and CREATOR.createFromParcel reads them back in
 * exactly that order, so the two lists must always change together. Gson converts both dates in
 * JSON through ISO8601DateAdapter.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter

import java.util.Date

/**
 * This class provides details about the Light values detected by the sensor
 *
 * Implements:
 * @see Parcelable
 */
data class LightSensor(
    override val id: String,
    override val deviceId: String,
    override val hardwareId: String,

    @JsonAdapter(ISO8601DateAdapter::class)
    override val timestamp: Date,

    @JsonAdapter(ISO8601DateAdapter::class)
    override val updateDate: Date,

    override val dataSource: DataSource,
    val onOff: OnOff,
    val dimmer: Int,
    val onTime: Long
) : Sensor(), Parcelable {
    /**
     * Set in the body rather than the constructor, so it is left out of the data class equals,
     * hashCode, copy and toString.
     */
    override val type: Type = Type.LIGHT

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(deviceId)
        out.writeString(hardwareId)
        // Dates are written as Serializable and read back through a cast to Date; enums are
        // written as their name strings.
        out.writeSerializable(timestamp)
        out.writeSerializable(updateDate)
        out.writeString(dataSource.name)
        out.writeString(onOff.name)
        out.writeInt(dimmer)
        out.writeLong(onTime)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LightSensor> = object : Parcelable.Creator<LightSensor> {
            override fun createFromParcel(parcel: Parcel): LightSensor =
                LightSensor(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readSerializable() as Date,
                    parcel.readSerializable() as Date,
                    DataSource.valueOf(parcel.readString()!!),
                    OnOff.valueOf(parcel.readString()!!),
                    parcel.readInt(),
                    parcel.readLong()
                )

            override fun newArray(size: Int): Array<LightSensor?> {
                return arrayOfNulls(size)
            }
        }
    }
}
