/*
 * Holds parcelable value types for one device's sensor readings, grouped inside a SensorData
 * object. The outer SensorData.SensorData holds nullable sub-readings. Its writeToParcel puts an
 * int flag, 0 or 1, before each nested reading, and its CREATOR reads that flag before calling the
 * nested type's createFromParcel, so every write and read sequence must match field for field.
 * Each class writes its own equals, hashCode and toString over all of its constructor fields.
 * BatteryStatus maps an int ordinal to a constant, and LocationSensor converts its coordinates to
 * a Maps LatLng.
 */
package com.valsaro.kids.model

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import java.math.BigDecimal
import java.util.Date

/**
 * The object has no state and only groups the types. Inside it, the bare name SensorData resolves
 * to the nested class, so code outside must write SensorData.SensorData to reach the holder.
 */
object SensorData {

    /**
     * fromOrdinal maps ints to these constants by position, 0 to normal through 6 to unknown, so
     * reordering or inserting constants changes what every stored int means.
     */
    enum class BatteryStatus {
        normal,
        charging,
        charged,
        damaged,
        low,
        uninstalled,
        unknown
        /**
         * The semicolon ends the constant list so that the companion object can follow.
         */
        ;

        companion object {
            /**
             * Null or out-of-range input falls back to unknown. For example, 4 gives low, while 9,
             * -1 and null all give unknown. values() builds a new array on each call. DeviceSensor
             * stores batteryStatus as the same Int? type this accepts.
             */
            fun fromOrdinal(ordinal: Int?) =
                values().firstOrNull { ordinal != null && it.ordinal == ordinal } ?: unknown
        }
    }

    /**
     * Every reading is nullable, and all fields are private, so outside code sees them only
     * through equals, hashCode, toString and the parcel form.
     */
    class SensorData(
        private val deviceType: String?,
        private val imei: String?,
        private val activity: ActivitySensor?,
        private val buzzer: BuzzerSensor?,
        private val device: DeviceSensor?,
        private val light: LightSensor?,
        private val location: LocationSensor?,
        private val temperature: TemperatureSensor?,
        private val lostMode: LostMode?
    ) : Parcelable {

        /**
         * Zero means the parcel carries no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Compares all nine fields, and the nested readings use their own equals. It returns false
         * at the first field that differs.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SensorData) return false

            if (deviceType != other.deviceType) return false
            if (imei != other.imei) return false
            if (activity != other.activity) return false
            if (buzzer != other.buzzer) return false
            if (device != other.device) return false
            if (light != other.light) return false
            if (location != other.location) return false
            if (temperature != other.temperature) return false
            if (lostMode != other.lostMode) return false

            return true
        }

        /**
         * Folds the fields with multiplier 31, and a null field adds 0. It covers the same fields
         * as equals, so equal objects hash alike. With every field null the result is 0.
         */
        override fun hashCode(): Int {
            var result = deviceType?.hashCode() ?: 0
            result = 31 * result + (imei?.hashCode() ?: 0)
            result = 31 * result + (activity?.hashCode() ?: 0)
            result = 31 * result + (buzzer?.hashCode() ?: 0)
            result = 31 * result + (device?.hashCode() ?: 0)
            result = 31 * result + (light?.hashCode() ?: 0)
            result = 31 * result + (location?.hashCode() ?: 0)
            result = 31 * result + (temperature?.hashCode() ?: 0)
            result = 31 * result + (lostMode?.hashCode() ?: 0)
            return result
        }

        /**
         * Nested readings appear through their own toString output.
         */
        override fun toString(): String {
            return "SensorData(deviceType=$deviceType, imei=$imei, activity=$activity, buzzer=$buzzer, device=$device, light=$light, location=$location, temperature=$temperature, lostMode=$lostMode)"
        }

        /**
         * writeString accepts null, so the two strings need no flag. Each nested reading gets a 0
         * flag when absent, or a 1 flag followed by its fields. For example, a null activity and a
         * present buzzer write 0, then 1, then the buzzer's dimmer, on and updateDate.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(deviceType)
            parcel.writeString(imei)
            if (activity == null)
                parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                // Calling the nested writeToParcel directly writes no class name into the parcel,
                // so the reader must know each type from its position, as CREATOR does.
                activity.writeToParcel(parcel, flags)
            }
            if (buzzer == null)
                parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                buzzer.writeToParcel(parcel, flags)
            }
            if (device == null)
                parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                device.writeToParcel(parcel, flags)
            }
            if (light == null)
                parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                light.writeToParcel(parcel, flags)
            }
            if (location == null)
                parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                location.writeToParcel(parcel, flags)
            }
            if (temperature == null)
                parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                temperature.writeToParcel(parcel, flags)
            }
            if (lostMode == null)
                parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                lostMode.writeToParcel(parcel, flags)
            }
        }

        /**
         * Kotlin evaluates constructor arguments left to right, so the reads happen in parameter
         * order, which is also the write order. A flag of 0 yields null, and any other value is
         * treated as present and followed by that reading's fields.
         */
        companion object CREATOR : Parcelable.Creator<SensorData> {
            override fun createFromParcel(parcel: Parcel) = SensorData(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else ActivitySensor.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else BuzzerSensor.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else DeviceSensor.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else LightSensor.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else LocationSensor.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else TemperatureSensor.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else LostMode.createFromParcel(parcel)
            )

            /**
             * Returns an array of nulls of the requested size, as Parcelable.Creator requires for
             * typed arrays.
             */
            override fun newArray(size: Int) = arrayOfNulls<SensorData>(size)
        }
    }

    /**
     * All fields are non-null. A duration is held as nanosecond and second parts plus negative and
     * zero flags, and three boolean unit flags follow it.
     */
    class ActivitySensor(
        private val steps: Int,
        private val timestamp: Date,
        private val updateDate: Date,
        private val durationNano: Int,
        private val durationNegative: Boolean,
        private val durationSeconds: Int,
        private val durationZero: Boolean,
        private val unitsDateBased: Boolean,
        private val unitsDurationEstimated: Boolean,
        private val unitsTimeBased: Boolean
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActivitySensor) return false

            if (steps != other.steps) return false
            if (timestamp != other.timestamp) return false
            if (updateDate != other.updateDate) return false
            if (durationNano != other.durationNano) return false
            if (durationNegative != other.durationNegative) return false
            if (durationSeconds != other.durationSeconds) return false
            if (durationZero != other.durationZero) return false
            if (unitsDateBased != other.unitsDateBased) return false
            if (unitsDurationEstimated != other.unitsDurationEstimated) return false
            if (unitsTimeBased != other.unitsTimeBased) return false

            return true
        }

        override fun hashCode(): Int {
            // Booleans contribute 1 or 0 to the hash, in the same order equals compares them.
            var result = steps.hashCode()
            result = 31 * result + timestamp.hashCode()
            result = 31 * result + updateDate.hashCode()
            result = 31 * result + durationNano.hashCode()
            result = 31 * result + (if (durationNegative) 1 else 0)
            result = 31 * result + durationSeconds.hashCode()
            result = 31 * result + (if (durationZero) 1 else 0)
            result = 31 * result + (if (unitsDateBased) 1 else 0)
            result = 31 * result + (if (unitsDurationEstimated) 1 else 0)
            result = 31 * result + (if (unitsTimeBased) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "ActivitySensor(steps=$steps, timestamp=$timestamp, updateDate=$updateDate, durationNano=$durationNano, durationNegative=$durationNegative, durationSeconds=$durationSeconds, durationZero=$durationZero, unitsDateBased=$unitsDateBased, unitsDurationEstimated=$unitsDurationEstimated, unitsTimeBased=$unitsTimeBased)"
        }

        /**
         * Writes fields in constructor order, which CREATOR relies on. Booleans go out as int 1 or
         * 0, and CREATOR reads any nonzero int back as true.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(steps)
            // Dates travel through Java serialization, which needs a matching readSerializable on
            // the way back.
            parcel.writeSerializable(timestamp)
            parcel.writeSerializable(updateDate)
            parcel.writeInt(durationNano)
            parcel.writeInt(if (durationNegative) 1 else 0)
            parcel.writeInt(durationSeconds)
            parcel.writeInt(if (durationZero) 1 else 0)
            parcel.writeInt(if (unitsDateBased) 1 else 0)
            parcel.writeInt(if (unitsDurationEstimated) 1 else 0)
            parcel.writeInt(if (unitsTimeBased) 1 else 0)
        }

        /**
         * A null read where a Date is expected fails at the non-null cast and throws. The writer
         * never writes null here because both Date fields are non-null.
         */
        companion object CREATOR : Parcelable.Creator<ActivitySensor> {
            override fun createFromParcel(parcel: Parcel) = ActivitySensor(
                parcel.readInt(),
                parcel.readSerializable() as Date,
                parcel.readSerializable() as Date,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<ActivitySensor>(size)
        }
    }

    /**
     * All three fields are non-null, so the parcel form has no presence flags.
     */
    class BuzzerSensor(
        private val dimmer: Int,
        private val on: Boolean,
        private val updateDate: Date
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BuzzerSensor) return false

            if (dimmer != other.dimmer) return false
            if (on != other.on) return false
            if (updateDate != other.updateDate) return false

            return true
        }

        override fun hashCode(): Int {
            var result = dimmer.hashCode()
            result = 31 * result + (if (on) 1 else 0)
            result = 31 * result + updateDate.hashCode()
            return result
        }

        override fun toString(): String {
            return "BuzzerSensor(dimmer=$dimmer, on=$on, updateDate=$updateDate)"
        }

        /**
         * The order is dimmer, then on as 1 or 0, then updateDate. CREATOR reads back in the same
         * order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(dimmer)
            parcel.writeInt(if (on) 1 else 0)
            parcel.writeSerializable(updateDate)
        }

        companion object CREATOR : Parcelable.Creator<BuzzerSensor> {
            override fun createFromParcel(parcel: Parcel) = BuzzerSensor(
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readSerializable() as Date
            )

            override fun newArray(size: Int) = arrayOfNulls<BuzzerSensor>(size)
        }
    }

    /**
     * Only updateDate is required. The two battery ints are nullable, so they need their own
     * presence flags in the parcel, while strings and the list can carry null directly.
     */
    class DeviceSensor(
        private val batteryLevel: Int?,
        private val batteryStatus: Int?,
        private val errorCodes: List<String>?,
        private val manufacturer: String?,
        private val modelNumber: String?,
        private val serialNumber: String?,
        private val softwareVersion: String?,
        private val softwareWifiVersion: String?,
        private val firmwareVersion: String?,
        private val hardwareVersion: String?,
        private val timezone: String?,
        private val updateDate: Date
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DeviceSensor) return false

            if (batteryLevel != other.batteryLevel) return false
            if (batteryStatus != other.batteryStatus) return false
            if (errorCodes != other.errorCodes) return false
            if (manufacturer != other.manufacturer) return false
            if (modelNumber != other.modelNumber) return false
            if (serialNumber != other.serialNumber) return false
            if (softwareVersion != other.softwareVersion) return false
            if (softwareWifiVersion != other.softwareWifiVersion) return false
            if (firmwareVersion != other.firmwareVersion) return false
            if (hardwareVersion != other.hardwareVersion) return false
            if (timezone != other.timezone) return false
            if (updateDate != other.updateDate) return false

            return true
        }

        override fun hashCode(): Int {
            var result = batteryLevel?.hashCode() ?: 0
            result = 31 * result + (batteryStatus?.hashCode() ?: 0)
            result = 31 * result + (errorCodes?.hashCode() ?: 0)
            result = 31 * result + (manufacturer?.hashCode() ?: 0)
            result = 31 * result + (modelNumber?.hashCode() ?: 0)
            result = 31 * result + (serialNumber?.hashCode() ?: 0)
            result = 31 * result + (softwareVersion?.hashCode() ?: 0)
            result = 31 * result + (softwareWifiVersion?.hashCode() ?: 0)
            result = 31 * result + (firmwareVersion?.hashCode() ?: 0)
            result = 31 * result + (hardwareVersion?.hashCode() ?: 0)
            result = 31 * result + (timezone?.hashCode() ?: 0)
            result = 31 * result + updateDate.hashCode()
            return result
        }

        override fun toString(): String {
            return "DeviceSensor(batteryLevel=$batteryLevel, batteryStatus=$batteryStatus, errorCodes=$errorCodes, manufacturer=$manufacturer, modelNumber=$modelNumber, serialNumber=$serialNumber, softwareVersion=$softwareVersion, softwareWifiVersion=$softwareWifiVersion, firmwareVersion=$firmwareVersion, hardwareVersion=$hardwareVersion, timezone=$timezone, updateDate=$updateDate)"
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // writeInt cannot encode null, so the value is preceded by 0 when absent or by 1 when
            // present. A level of 80 writes 1 then 80, and a null level writes only 0.
            if (batteryLevel == null)
                parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(batteryLevel)
            }
            if (batteryStatus == null)
                parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeInt(batteryStatus)
            }
            // writeStringList writes a negative length for null, and createStringArrayList turns
            // that back into null. A non-null list comes back as an ArrayList, which List equality
            // still matches element by element.
            parcel.writeStringList(errorCodes)
            parcel.writeString(manufacturer)
            parcel.writeString(modelNumber)
            parcel.writeString(serialNumber)
            parcel.writeString(softwareVersion)
            parcel.writeString(softwareWifiVersion)
            parcel.writeString(firmwareVersion)
            parcel.writeString(hardwareVersion)
            parcel.writeString(timezone)
            parcel.writeSerializable(updateDate)
        }

        companion object CREATOR : Parcelable.Creator<DeviceSensor> {
            /**
             * Inside each if, the value int is read only when its flag is nonzero, which keeps the
             * parcel position aligned. A flag of 0 consumes one int, and a flag of 1 consumes two.
             */
            override fun createFromParcel(parcel: Parcel) = DeviceSensor(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as Date
            )

            override fun newArray(size: Int) = arrayOfNulls<DeviceSensor>(size)
        }
    }

    /**
     * Uses the same layout as ActivitySensor, except that dimmer and on replace steps and
     * timestamp. The on-time duration is split into nanos, seconds and flags in the same way.
     */
    class LightSensor(
        private val dimmer: Int,
        private val on: Boolean,
        private val updateDate: Date,
        private val onTimeNano: Int,
        private val onTimeNegative: Boolean,
        private val onTimeSeconds: Int,
        private val onTimeZero: Boolean,
        private val unitsDateBased: Boolean,
        private val unitsDurationEstimated: Boolean,
        private val unitsTimeBased: Boolean
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LightSensor) return false

            if (dimmer != other.dimmer) return false
            if (on != other.on) return false
            if (updateDate != other.updateDate) return false
            if (onTimeNano != other.onTimeNano) return false
            if (onTimeNegative != other.onTimeNegative) return false
            if (onTimeSeconds != other.onTimeSeconds) return false
            if (onTimeZero != other.onTimeZero) return false
            if (unitsDateBased != other.unitsDateBased) return false
            if (unitsDurationEstimated != other.unitsDurationEstimated) return false
            if (unitsTimeBased != other.unitsTimeBased) return false

            return true
        }

        override fun hashCode(): Int {
            // dimmer is an Int, so its hashCode is the value itself.
            var result = dimmer.hashCode()
            result = 31 * result + (if (on) 1 else 0)
            result = 31 * result + updateDate.hashCode()
            result = 31 * result + onTimeNano.hashCode()
            result = 31 * result + (if (onTimeNegative) 1 else 0)
            result = 31 * result + onTimeSeconds.hashCode()
            result = 31 * result + (if (onTimeZero) 1 else 0)
            result = 31 * result + (if (unitsDateBased) 1 else 0)
            result = 31 * result + (if (unitsDurationEstimated) 1 else 0)
            result = 31 * result + (if (unitsTimeBased) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "LightSensor(dimmer=$dimmer, on=$on, updateDate=$updateDate, onTimeNano=$onTimeNano, onTimeNegative=$onTimeNegative, onTimeSeconds=$onTimeSeconds, onTimeZero=$onTimeZero, unitsDateBased=$unitsDateBased, unitsDurationEstimated=$unitsDurationEstimated, unitsTimeBased=$unitsTimeBased)"
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(dimmer)
            parcel.writeInt(if (on) 1 else 0)
            parcel.writeSerializable(updateDate)
            parcel.writeInt(onTimeNano)
            parcel.writeInt(if (onTimeNegative) 1 else 0)
            parcel.writeInt(onTimeSeconds)
            parcel.writeInt(if (onTimeZero) 1 else 0)
            parcel.writeInt(if (unitsDateBased) 1 else 0)
            parcel.writeInt(if (unitsDurationEstimated) 1 else 0)
            parcel.writeInt(if (unitsTimeBased) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<LightSensor> {
            override fun createFromParcel(parcel: Parcel) = LightSensor(
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readSerializable() as Date,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<LightSensor>(size)
        }
    }

    /**
     * Unlike the other readings, these fields are public vals, so callers can read the coordinates
     * and metadata directly.
     */
    class LocationSensor(
        val latitude: BigDecimal,
        val longitude: BigDecimal,
        val locationName: String?,
        val updateDate: Date?,
        val radius: Double?
    ) : Parcelable {

        /**
         * BigDecimal values are narrowed to Double, so digits beyond double precision are lost.
         * LatLng clamps latitude into -90 to 90 and wraps longitude, so a longitude of 190 becomes
         * -170.
         */
        fun toLatLng(): LatLng = LatLng(latitude.toDouble(), longitude.toDouble())

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LocationSensor) return false

            // BigDecimal equality counts scale, so 1.0 and 1.00 are unequal here. hashCode uses
            // the same BigDecimal hashes, so the two stay consistent.
            if (latitude != other.latitude) return false
            if (longitude != other.longitude) return false
            if (locationName != other.locationName) return false
            if (updateDate != other.updateDate) return false
            if (radius != other.radius) return false

            return true
        }

        override fun hashCode(): Int {
            var result = latitude.hashCode()
            result = 31 * result + longitude.hashCode()
            result = 31 * result + (locationName?.hashCode() ?: 0)
            result = 31 * result + (updateDate?.hashCode() ?: 0)
            result = 31 * result + (radius?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "LocationSensor(latitude=$latitude, longitude=$longitude, locationName=$locationName, updateDate=$updateDate, radius=$radius)"
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Coordinates are serialized rather than converted to double, which keeps both scale
            // and precision across the parcel.
            parcel.writeSerializable(latitude)
            parcel.writeSerializable(longitude)
            parcel.writeString(locationName)
            // writeSerializable accepts null, so the nullable updateDate needs no separate flag.
            parcel.writeSerializable(updateDate)
            // A Double cannot carry null through writeDouble, so a presence flag comes first.
            if (radius == null)
                parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeDouble(radius)
            }
        }

        companion object CREATOR : Parcelable.Creator<LocationSensor> {
            /**
             * The nullable cast lets a null updateDate come back as null, while the two coordinate
             * casts throw if null is read.
             */
            override fun createFromParcel(parcel: Parcel) = LocationSensor(
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
                parcel.readString(),
                parcel.readSerializable() as Date?,
                if (parcel.readInt() == 0) null else parcel.readDouble()
            )

            override fun newArray(size: Int) = arrayOfNulls<LocationSensor>(size)
        }
    }

    /**
     * Every field is non-null, including the string fields, so the parcel form has no presence
     * flags.
     */
    class LostMode(
        private val id: String,
        private val deviceId: String,
        private val hardwareId: String,
        private val type: String,
        private val timestamp: Date,
        private val updateDate: Date,
        private val onOff: String,
        private val mode: String
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LostMode) return false

            if (id != other.id) return false
            if (deviceId != other.deviceId) return false
            if (hardwareId != other.hardwareId) return false
            if (type != other.type) return false
            if (timestamp != other.timestamp) return false
            if (updateDate != other.updateDate) return false
            if (onOff != other.onOff) return false
            if (mode != other.mode) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + deviceId.hashCode()
            result = 31 * result + hardwareId.hashCode()
            result = 31 * result + type.hashCode()
            result = 31 * result + timestamp.hashCode()
            result = 31 * result + updateDate.hashCode()
            result = 31 * result + onOff.hashCode()
            result = 31 * result + mode.hashCode()
            return result
        }

        override fun toString(): String {
            return "LostMode(id=$id, deviceId=$deviceId, hardwareId=$hardwareId, type=$type, timestamp=$timestamp, updateDate=$updateDate, onOff=$onOff, mode=$mode)"
        }

        /**
         * Writes six strings and two Dates in constructor order. CREATOR depends on this exact
         * order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(deviceId)
            parcel.writeString(hardwareId)
            parcel.writeString(type)
            parcel.writeSerializable(timestamp)
            parcel.writeSerializable(updateDate)
            parcel.writeString(onOff)
            parcel.writeString(mode)
        }

        companion object CREATOR : Parcelable.Creator<LostMode> {
            /**
             * The !! operators throw if a string comes back null. That cannot happen for parcels
             * written by writeToParcel, because every field is non-null.
             */
            override fun createFromParcel(parcel: Parcel) = LostMode(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as Date,
                parcel.readSerializable() as Date,
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<LostMode>(size)
        }
    }

    /**
     * Unlike the other readings, updateDate is a String here, so it goes through writeString
     * rather than Date serialization.
     */
    class TemperatureSensor(
        private val sensorUnits: String?,
        private val sensorValue: Double?,
        private val updateDate: String?
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TemperatureSensor) return false

            if (sensorUnits != other.sensorUnits) return false
            if (sensorValue != other.sensorValue) return false
            if (updateDate != other.updateDate) return false

            return true
        }

        override fun hashCode(): Int {
            var result = sensorUnits?.hashCode() ?: 0
            result = 31 * result + (sensorValue?.hashCode() ?: 0)
            result = 31 * result + (updateDate?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "TemperatureSensor(sensorUnits=$sensorUnits, sensorValue=$sensorValue, updateDate=$updateDate)"
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(sensorUnits)
            // sensorValue is a nullable Double, so it gets a 0 or 1 flag before the value, as
            // radius does in LocationSensor.
            if (sensorValue == null)
                parcel.writeInt(0)
            else {
                parcel.writeInt(1)
                parcel.writeDouble(sensorValue)
            }
            parcel.writeString(updateDate)
        }

        companion object CREATOR : Parcelable.Creator<TemperatureSensor> {
            /**
             * The middle argument reads a flag and then reads the double only when the flag is
             * nonzero. This matches the two possible write layouts, 0 alone or 1 followed by the
             * value.
             */
            override fun createFromParcel(parcel: Parcel) = TemperatureSensor(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<TemperatureSensor>(size)
        }
    }
}
