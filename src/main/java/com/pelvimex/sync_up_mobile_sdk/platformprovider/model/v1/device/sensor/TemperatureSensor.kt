/*
 * Holds one temperature reading as a Sensor whose type is fixed to TEMPERATURE, and carries Gson
 * date adapters for its two timestamps. It writes itself to an Android Parcel and reads itself
 * back in a fixed order. Dates travel as Serializable objects and enums travel by constant name.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter
import java.util.Date

data class TemperatureSensor(
    override val id: String,
    override val deviceId: String,
    override val hardwareId: String,
    @JsonAdapter(ISO8601DateAdapter::class)
    override val timestamp: Date,
    @JsonAdapter(ISO8601DateAdapter::class)
    override val updateDate: Date,
    override val dataSource: DataSource,

    val sensorValue: Double,
    val sensorUnits: TemperatureUnit
): Sensor(), Parcelable {

    /**
     * Because this is declared in the body rather than the constructor, it is not parcelled and is
     * left out of the data class's equals, hashCode and copy. Every instance gets TEMPERATURE
     * again on creation.
     */
    override val type: Type = Type.TEMPERATURE

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(deviceId)
        out.writeString(hardwareId)

        // Date is written through Java serialization. The reader casts readSerializable back to
        // Date.
        out.writeSerializable(timestamp)
        out.writeSerializable(updateDate)

        // Enums are written by name, so reordering constants is harmless. Renaming one makes
        // valueOf throw IllegalArgumentException for parcels written earlier.
        out.writeString(dataSource.name)

        out.writeDouble(sensorValue)
        out.writeString(sensorUnits.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TemperatureSensor> = object : Parcelable.Creator<TemperatureSensor> {
            override fun createFromParcel(`in`: Parcel): TemperatureSensor {
                // Each `as String` cast throws if the parcel yields null. Reads follow the write
                // order exactly: three ids, two dates, source, value, units.
                return TemperatureSensor(
                    `in`.readString() as String,
                    `in`.readString() as String,
                    `in`.readString() as String,
                    `in`.readSerializable() as Date,
                    `in`.readSerializable() as Date,
                    DataSource.valueOf(`in`.readString() as String),
                    `in`.readDouble(),
                    TemperatureUnit.valueOf(`in`.readString() as String)
                )
            }

            override fun newArray(size: Int): Array<TemperatureSensor?> {
                return arrayOfNulls(size)
            }
        }
    }

    /** The temperature units.  */
    enum class TemperatureUnit {
        /**
         * Parcels store these by name through sensorUnits.name.
         */
        CELSIUS, FAHRENHEIT, KELVIN
    }
}
