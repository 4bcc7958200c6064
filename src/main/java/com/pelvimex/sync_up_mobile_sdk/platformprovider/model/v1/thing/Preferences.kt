/*
 * Holds optional notification and tracking settings and carries them across Android Parcels, with
 * null meaning the setting is not set. writeToParcel writes the eight fields in constructor order,
 * each as an int presence flag (1 or 0) followed by the value only when the flag is 1. CREATOR
 * reads them back in exactly that order, so adding, removing or reordering a field must change
 * both sides together or later reads shift onto the wrong bytes.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.thing

import android.os.Parcel
import android.os.Parcelable
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor.TemperatureSensor

data class Preferences(

    val lightSensorLightToDarkPushNotificationsEnabled: Boolean? = null,

    val lightSensorDarkToLightPushNotificationsEnabled: Boolean? = null,

    val motionLockLiveTrackingDuration: Long? = null,

    val lowTemperaturePushNotificationsEnabled: Boolean? = null,

    val highTemperaturePushNotificationsEnabled: Boolean? = null,

    val lowTemperatureThreshold: Int? = null,

    val highTemperatureThreshold: Int? = null,

    val pushNotificationTemperatureUnit: TemperatureSensor.TemperatureUnit? = null

) : Parcelable {

    /**
     * Returns 0 because no field holds a file descriptor or other special object.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A Boolean becomes two ints when set and one int when null: true writes 1,1; false writes
        // 1,0; null writes only 0.
        lightSensorLightToDarkPushNotificationsEnabled?.let { isNotNull ->
            out.writeInt(1)
            out.writeInt(if (isNotNull) 1 else 0)
        } ?: also {
            out.writeInt(0)
        }
        lightSensorDarkToLightPushNotificationsEnabled?.let { isNotNull ->
            out.writeInt(1)
            out.writeInt(if (isNotNull) 1 else 0)
        } ?: also {
            out.writeInt(0)
        }
        // The duration follows its flag as a long, so the reader must call readLong at this
        // position, not readInt.
        motionLockLiveTrackingDuration?.let { isNotNull ->
            out.writeInt(1)
            out.writeLong(isNotNull)
        } ?: also {
            out.writeInt(0)
        }
        lowTemperaturePushNotificationsEnabled?.let { isNotNull ->
            out.writeInt(1)
            out.writeInt(if (isNotNull) 1 else 0)
        } ?: also {
            out.writeInt(0)
        }
        highTemperaturePushNotificationsEnabled?.let { isNotNull ->
            out.writeInt(1)
            out.writeInt(if (isNotNull) 1 else 0)
        } ?: also {
            out.writeInt(0)
        }
        // Thresholds are written as raw ints, and negative values survive unchanged; only the
        // preceding flag separates 0 from null.
        lowTemperatureThreshold?.let { isNotNull ->
            out.writeInt(1)
            out.writeInt(isNotNull)
        } ?: also {
            out.writeInt(0)
        }
        highTemperatureThreshold?.let { isNotNull ->
            out.writeInt(1)
            out.writeInt(isNotNull)
        } ?: also {
            out.writeInt(0)
        }
        // The unit is stored by its constant name, and the reader's valueOf throws on any name
        // that is not a TemperatureUnit constant.
        pushNotificationTemperatureUnit?.let { isNotNull ->
            out.writeInt(1)
            out.writeString(isNotNull.name)
        } ?: also {
            out.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Preferences> {
            // Each argument first reads a flag, where 0 gives null without reading a value. Kotlin
            // evaluates arguments left to right, so this list must match the write order in
            // writeToParcel.
            override fun createFromParcel(parcel: Parcel): Preferences = Preferences(
                parcel.readInt().let { isNotNull -> if (isNotNull == 0) null else parcel.readInt() != 0 },
                parcel.readInt().let { isNotNull -> if (isNotNull == 0) null else parcel.readInt() != 0 },
                parcel.readInt().let { isNotNull -> if (isNotNull == 0) null else parcel.readLong() },
                parcel.readInt().let { isNotNull -> if (isNotNull == 0) null else parcel.readInt() != 0 },
                parcel.readInt().let { isNotNull -> if (isNotNull == 0) null else parcel.readInt() != 0 },
                parcel.readInt().let { isNotNull -> if (isNotNull == 0) null else parcel.readInt() },
                parcel.readInt().let { isNotNull -> if (isNotNull == 0) null else parcel.readInt() },
                parcel.readInt().let { isNotNull -> if (isNotNull == 0) null else TemperatureSensor.TemperatureUnit.valueOf(parcel.readString()!!) }
            )

            // Returns an array of nulls for Parcel to fill when reading a Preferences array.
            override fun newArray(size: Int): Array<Preferences?> = arrayOfNulls<Preferences>(size)
        }
    }
}
