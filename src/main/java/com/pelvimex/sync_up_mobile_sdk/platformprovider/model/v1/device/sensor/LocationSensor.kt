/*
 * Carries one location fix of a device (latitude, longitude, altitude, radius, speed and the
 * LocationSource it came from) plus the identifiers, dates and DataSource common to every Sensor,
 * and an optional squashedById. Gson maps the two dates through ISO8601DateAdapter, and Parcelable
 * support lets the object move between Android components. writeToParcel and CREATOR write and
 * read the same thirteen values in the same order; any mismatch would shift every later value into
 * the wrong field.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter

import java.util.Date

/**
 * This Model provides the Location and speed details of the device
 *
 * Implements:
 * @see Parcelable
 */
data class LocationSensor(
    override val id: String,
    override val deviceId: String,
    override val hardwareId: String,
    @JsonAdapter(ISO8601DateAdapter::class)
    override val timestamp: Date,
    @JsonAdapter(ISO8601DateAdapter::class)
    override val updateDate: Date,
    override val dataSource: DataSource,
    val latitude: Double,
    val longitude: Double,
    val altitude: Double,
    val radius: Double,
    val speed: Double,
    val source: LocationSource,
    val squashedById: String?
) : Sensor(), Parcelable {

    /**
     * Fixed for this class and declared outside the primary constructor, so it never takes part in
     * equals or copy.
     */
    override val type: Type = Type.LOCATION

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
        out.writeDouble(latitude)
        out.writeDouble(longitude)
        out.writeDouble(altitude)
        out.writeDouble(radius)
        out.writeDouble(speed)
        out.writeString(source.name)
        // This is the only nullable value: Parcel.writeString accepts null, and the matching
        // readString in createFromParcel has no !!, so null survives the round trip.
        out.writeString(squashedById)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocationSensor> = object : Parcelable.Creator<LocationSensor> {
            // Each !! throws if a stored string comes back null, and valueOf throws
            // IllegalArgumentException if a stored name matches no enum constant.
            override fun createFromParcel(parcel: Parcel): LocationSensor =
                LocationSensor(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readSerializable() as Date,
                    parcel.readSerializable() as Date,
                    DataSource.valueOf(parcel.readString()!!),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    LocationSource.valueOf(parcel.readString()!!),
                    parcel.readString()
                )

            override fun newArray(size: Int): Array<LocationSensor?> {
                return arrayOfNulls(size)
            }
        }
    }
}
