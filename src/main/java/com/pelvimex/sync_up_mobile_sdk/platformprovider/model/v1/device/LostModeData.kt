/*
 * Carries a device's lost-mode state (its location sensor readings, whether the lost-mode command
 * is on, and when it was turned on) and moves it through an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must use the same fixed order: list size, each sensor, the flag as an
 * int, then the nullable time string.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device

import android.os.Parcel
import android.os.Parcelable
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.LocationSensor

open class LostModeData(val locationSensorData: List<LocationSensor>, val lostModeCommandEnabled: Boolean,
                   val lostModeCommandEnabledDateTime: String?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        // The count goes first so the reader knows how many sensor records follow; an empty list
        // writes only 0 and reads back as an empty list.
        writeInt(locationSensorData.size)
        for (sensor in locationSensorData) {
            sensor.writeToParcel(out, flags)
        }
        writeInt(if (lostModeCommandEnabled) 1 else 0)
        writeString(lostModeCommandEnabledDateTime)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LostModeData> = object : Parcelable.Creator<LostModeData> {
            override fun createFromParcel(parcel: Parcel): LostModeData {
                val size = parcel.readInt()
                val sensors = ArrayList<LocationSensor>(size).apply {
                    for (index in 0 until size) {
                        add(LocationSensor.CREATOR.createFromParcel(parcel))
                    }
                }
                val enabled = parcel.readInt() != 0
                val enabledDateTime = parcel.readString()
                return LostModeData(sensors, enabled, enabledDateTime)
            }

            override fun newArray(size: Int): Array<LostModeData?> {
                return arrayOfNulls(size)
            }
        }
    }

}
