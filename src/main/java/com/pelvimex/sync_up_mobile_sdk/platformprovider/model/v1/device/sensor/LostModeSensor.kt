/*
 * Records a device's lost mode, an OnOff state and a free-text mode string, alongside the
 * identifiers, dates and DataSource shared by every Sensor. JSON dates go through
 * ISO8601DateAdapter, and the Parcelable methods flatten the eight fields to a Parcel and rebuild
 * them in the same order.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter

import java.util.Date

/**
 * This class provides details about the Lost Mode of the Device
 *
 * Implements:
 * @see Parcelable
 */
data class LostModeSensor(
    override val id: String,
    override val deviceId: String,
    override val hardwareId: String,

    @JsonAdapter(ISO8601DateAdapter::class)
    override val timestamp: Date,

    @JsonAdapter(ISO8601DateAdapter::class)
    override val updateDate: Date,

    override val dataSource: DataSource,
    val onOff: OnOff,
    val mode: String
) : Sensor(), Parcelable {
    /**
     * Not a constructor parameter, so data class equality and copy ignore it; every instance
     * reports Type.LOSTMODE.
     */
    override val type: Type = Type.LOSTMODE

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
        out.writeString(onOff.name)
        out.writeString(mode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LostModeSensor> = object : Parcelable.Creator<LostModeSensor> {
            override fun createFromParcel(parcel: Parcel): LostModeSensor =
                LostModeSensor(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readSerializable() as Date,
                    parcel.readSerializable() as Date,
                    DataSource.valueOf(parcel.readString()!!),
                    OnOff.valueOf(parcel.readString()!!),
                    parcel.readString()!!
                )

            // Required by Parcelable.Creator to build typed arrays; every slot starts as null.
            override fun newArray(size: Int): Array<LostModeSensor?> {
                return arrayOfNulls(size)
            }
        }
    }
}
