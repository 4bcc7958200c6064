/*
 * Carries one tag's set of sensor readings, each of which may be absent, and flattens them to an
 * Android Parcel and back. writeToParcel and CREATOR.createFromParcel must walk the ten fields in
 * the same order, because the parcel holds only raw values with no field names. A nested sensor is
 * written inline through its own writeToParcel, behind an int presence marker. On the way back,
 * the matching sensor's CREATOR rebuilds it from the same position. The three plain strings go
 * straight through writeString and readString.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor

import android.os.Parcel
import android.os.Parcelable

data class TagSensorData(
    var device: DeviceSensor?,
    var location: LocationSensor?,
    var temperature: TemperatureSensor?,
    var wlan: String?,
    var light: LightSensor?,
    var buzzer: BuzzerSensor?,
    var activity: ActivitySensor?,
    var lostMode: LostModeSensor?,
    var nbiot: String?,
    var errorCode: String?
): Parcelable {

    /**
     * Returning 0 declares that the written data holds no special objects such as file
     * descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each nested sensor gets a marker: 0 means null and 1 means present. The nested
        // writeToParcel writes only that sensor's fields, with no null flag or class name, so the
        // reader needs this int to know whether to call the sensor's CREATOR.
        if (device == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            device?.writeToParcel(out, flags)
        }
        if (location == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            location?.writeToParcel(out, flags)
        }
        if (temperature == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            temperature?.writeToParcel(out, flags)
        }
        // writeString accepts null itself, so the strings need no marker. Its place between
        // temperature and light must match the readString in createFromParcel.
        out.writeString(wlan)
        if (light == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            light?.writeToParcel(out, flags)
        }
        if (buzzer == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            buzzer?.writeToParcel(out, flags)
        }
        if (activity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            activity?.writeToParcel(out, flags)
        }
        if (lostMode == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            lostMode?.writeToParcel(out, flags)
        }
        out.writeString(nbiot)
        // The last value written must also be the last value read. Adding a field means changing
        // both methods at the same position.
        out.writeString(errorCode)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TagSensorData> = object : Parcelable.Creator<TagSensorData> {
            // Kotlin evaluates constructor arguments left to right, so each marker is read just
            // before the object it guards. For example, if temperature was null, the reader sees
            // 0, passes null, and the next value read is the wlan string.
            override fun createFromParcel(`in`: Parcel): TagSensorData {
                return TagSensorData(
                    if ((0 == `in`.readInt())) {
                        null
                    } else {
                        // The sensor's CREATOR consumes exactly the values its writeToParcel
                        // wrote, which leaves the parcel positioned at the next marker.
                        DeviceSensor.CREATOR.createFromParcel(`in`)
                    },
                    if ((0 == `in`.readInt())) {
                        null
                    } else {
                        LocationSensor.CREATOR.createFromParcel(`in`)
                    },
                    if ((0 == `in`.readInt())) {
                        null
                    } else {
                        TemperatureSensor.CREATOR.createFromParcel(`in`)
                    },
                    `in`.readString(),
                    if ((0 == `in`.readInt())) {
                        null
                    } else {
                        LightSensor.CREATOR.createFromParcel(`in`)
                    },
                    if ((0 == `in`.readInt())) {
                        null
                    } else {
                        BuzzerSensor.CREATOR.createFromParcel(`in`)
                    },
                    if ((0 == `in`.readInt())) {
                        null
                    } else {
                        ActivitySensor.CREATOR.createFromParcel(`in`)
                    },
                    if ((0 == `in`.readInt())) {
                        null
                    } else {
                        LostModeSensor.CREATOR.createFromParcel(`in`)
                    },
                    `in`.readString(),
                    `in`.readString()
                )
            }

            // The framework uses this to allocate arrays when unparcelling lists, and the slots
            // start null.
            override fun newArray(size: Int): Array<TagSensorData?> {
                return arrayOfNulls(size)
            }
        }
    }

}
