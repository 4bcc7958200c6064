/*
 * Holds one device-status sensor reading that Gson can fill from JSON and that Android can pass
 * between components as a Parcelable. The four date fields are parsed through ISO8601DateAdapter.
 * writeToParcel writes every constructor field in one fixed order, and CREATOR.createFromParcel
 * reads them back in that same order to rebuild the object. Enums travel as their names, nullable
 * values as a 0/1 presence flag before the value, and the error list as a count followed by names.
 * Adding, removing or reordering a field means changing both methods at the same position, or
 * every later read goes wrong.
 */
package com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.sensor

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.JsonAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.adapter.ISO8601DateAdapter
import com.pelvimex.sync_up_mobile_sdk.platformprovider.model.v1.device.DeviceMode
import java.util.Date

/**
 * @property id Sensor ID.
 * @property deviceId Device ID.
 * @property hardwareId Hardware ID.
 * @property timestamp Event timestamp [Date].
 * @property updateDate Date and time when the sensor was updated [Date].
 * @property dataSource [DataSource] of the sensor.
 * @property manufacturer Device manufacturer.
 * @property modelNumber Device model number.
 * @property serialNumber Device serial number.
 * @property currentTime Current time on the device [Date].
 * @property utcOffset UTC offset.
 * @property timezone Timezone of the device.
 * @property batteryLevel Battery level.
 * @property batteryStatus Battery status.
 * @property firmwareVersion Firmware version.
 * @property hardwareVersion Hardware version.
 * @property softwareVersion Software version.
 * @property softwareWifiVersion WiFi software version.
 * @property softwareWifiVersionUpdatedDateTime WiFi software version updated [Date].
 * @property errorCodes List of [ErrorCodes][ErrorCode].
 * @property deviceMode Device mode of operation [DeviceMode].
 * @property cellularSignalStrength Cellular signal strength on the device.
 * @property photocellSensor [PhotocellSensor] values.
 */
data class DeviceSensor(
    override val id: String,
    override val deviceId: String,
    override val hardwareId: String,
    @JsonAdapter(ISO8601DateAdapter::class) override val timestamp: Date,
    @JsonAdapter(ISO8601DateAdapter::class) override val updateDate: Date,
    override val dataSource: DataSource,

    val manufacturer: String,
    val modelNumber: String,
    val serialNumber: String,
    @JsonAdapter(ISO8601DateAdapter::class) val currentTime: Date,
    val utcOffset: String,
    val timezone: String,

    val batteryLevel: Int,
    val batteryStatus: Int,

    val firmwareVersion: String,
    val hardwareVersion: String,
    val softwareVersion: String,
    val softwareWifiVersion: String,
    @JsonAdapter(ISO8601DateAdapter::class) val softwareWifiVersionUpdatedDateTime: Date?,

    val errorCodes: List<ErrorCode>,

    val deviceMode: DeviceMode,

    val cellularSignalStrength: Int?,

    val photocellSensor: PhotocellSensor?
) : Sensor(), Parcelable {
    /**
     * Declared in the body rather than the constructor, so it is not parceled and is left out of
     * the data class equals, hashCode, copy and toString; every instance, including one rebuilt
     * from a parcel, reports DEVICE.
     */
    override val type: Type = Type.DEVICE

    /**
     * The parcel code stores these by name and restores them with valueOf, never by code, so
     * renaming a constant makes reading a parcel that holds the old name fail with
     * IllegalArgumentException.
     */
    enum class ErrorCode(val code: Int) {
        NO_ERROR(0),
        LOW_BATTERY_POWER(1),
        EXTERNAL_POWER_SUPPLY_OFF(2),
        GPS_MODULE_FAILURE(3),
        LOW_RECEIVED_SIGNAL_STRENGTH(4),
        OUT_OF_MEMORY(5),
        SMS_FAILURE(6),
        IP_CONNECTIVITY_FAILURE(7),
        PERIPHERAL_MALFUNCTION(8)
    }

    /**
     * Zero because none of the written values are file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.id)
        out.writeString(this.deviceId)
        out.writeString(this.hardwareId)
        // Dates are written as Serializable objects and come back through readSerializable with a
        // cast to Date.
        out.writeSerializable(this.timestamp)
        out.writeSerializable(this.updateDate)
        // Written as the enum name; the reader calls DataSource.valueOf, which throws if the name
        // does not match a constant.
        out.writeString(this.dataSource.name)
        out.writeString(this.manufacturer)
        out.writeString(this.modelNumber)
        out.writeString(this.serialNumber)
        out.writeSerializable(this.currentTime)
        out.writeString(this.utcOffset)
        out.writeString(this.timezone)
        out.writeInt(this.batteryLevel)
        out.writeInt(this.batteryStatus)
        out.writeString(this.firmwareVersion)
        out.writeString(this.hardwareVersion)
        out.writeString(this.softwareVersion)
        out.writeString(this.softwareWifiVersion)
        // This date may be null; writeSerializable records the null and readSerializable returns
        // it, which the reader keeps by casting to Date?.
        out.writeSerializable(this.softwareWifiVersionUpdatedDateTime)
        // The count tells the reader how many names to read. For example, [LOW_BATTERY_POWER,
        // SMS_FAILURE] is written as 2, "LOW_BATTERY_POWER", "SMS_FAILURE", and an empty list as
        // just 0.
        out.writeInt(this.errorCodes.size)
        this.errorCodes.forEach { errorCode ->
            out.writeString(errorCode.name)
        }
        out.writeString(this.deviceMode.name)
        // A plain int cannot hold null, so a flag goes first: null writes only 0, while 42 writes
        // 1 then 42.
        if (this.cellularSignalStrength == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.cellularSignalStrength)
        }
        if (this.photocellSensor == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Same flag scheme as above, but the value is written as its name and restored with
            // PhotocellSensor.valueOf.
            out.writeString(this.photocellSensor.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<DeviceSensor> {
            override fun createFromParcel(parcel: Parcel): DeviceSensor {
                // Each read must match the write at the same position. The !! is safe in practice
                // only because the writer gets these strings from non-null properties.
                val id = parcel.readString()!!
                val deviceId = parcel.readString()!!
                val hardwareId = parcel.readString()!!
                val timestamp = parcel.readSerializable() as Date
                val updateDate = parcel.readSerializable() as Date
                val dataSource = DataSource.valueOf(parcel.readString()!!)
                val manufacturer = parcel.readString()!!
                val modelNumber = parcel.readString()!!
                val serialNumber = parcel.readString()!!
                val currentTime = parcel.readSerializable() as Date
                val utcOffset = parcel.readString()!!
                val timezone = parcel.readString()!!
                val batteryLevel = parcel.readInt()
                val batteryStatus = parcel.readInt()
                val firmwareVersion = parcel.readString()!!
                val hardwareVersion = parcel.readString()!!
                val softwareVersion = parcel.readString()!!
                val softwareWifiVersion = parcel.readString()!!
                val softwareWifiVersionUpdatedDateTime = parcel.readSerializable() as Date?
                val errorCodesSize = parcel.readInt()
                // Sized to the written count, so the list does not have to grow while it is
                // filled.
                val errorCodes = ArrayList<ErrorCode>(errorCodesSize)
                repeat(errorCodesSize) {
                    errorCodes.add(ErrorCode.valueOf(parcel.readString()!!))
                }
                val deviceMode = DeviceMode.valueOf(parcel.readString()!!)
                // Reads the presence flag; only a non-zero flag means an int value follows, so the
                // reader stays aligned with the writer.
                val cellularSignalStrength = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }
                val photocellSensor = if (parcel.readInt() == 0) {
                    null
                } else {
                    PhotocellSensor.valueOf(parcel.readString()!!)
                }

                return DeviceSensor(
                    id,
                    deviceId,
                    hardwareId,
                    timestamp,
                    updateDate,
                    dataSource,
                    manufacturer,
                    modelNumber,
                    serialNumber,
                    currentTime,
                    utcOffset,
                    timezone,
                    batteryLevel,
                    batteryStatus,
                    firmwareVersion,
                    hardwareVersion,
                    softwareVersion,
                    softwareWifiVersion,
                    softwareWifiVersionUpdatedDateTime,
                    errorCodes,
                    deviceMode,
                    cellularSignalStrength,
                    photocellSensor
                )
            }

            // Needed by the Parcelable contract when arrays of this type are unparceled; its slots
            // start as null.
            override fun newArray(size: Int): Array<DeviceSensor?> = arrayOfNulls(size)
        }
    }
}
