package com.valsaro.phone_location.proto

import com.google.protobuf.CodedOutputStream
import java.io.ByteArrayOutputStream

/**
 * The phone's location telemetry event, in protobuf wire format: deviceId = 1, eventNumber = 2,
 * installId = 3, latitude = 4, longitude = 5, batteryLevel = 6, accuracy = 7, timestamp = 8.
 */
class LocationEvent private constructor(
    val deviceId: String,
    val eventNumber: Int,
    val installId: String,
    val latitude: Float,
    val longitude: Float,
    val batteryLevel: Int,
    val accuracy: Float,
    val timestamp: Long
) {
    fun toByteArray(): ByteArray {
        val bytes = ByteArrayOutputStream()
        val out = CodedOutputStream.newInstance(bytes)
        out.writeString(1, deviceId)
        out.writeInt32(2, eventNumber)
        out.writeString(3, installId)
        out.writeFloat(4, latitude)
        out.writeFloat(5, longitude)
        out.writeInt32(6, batteryLevel)
        out.writeFloat(7, accuracy)
        out.writeInt64(8, timestamp)
        out.flush()
        return bytes.toByteArray()
    }

    class Builder internal constructor() {
        private var deviceId = ""
        private var eventNumber = 0
        private var installId = ""
        private var latitude = 0f
        private var longitude = 0f
        private var batteryLevel = 0
        private var accuracy = 0f
        private var timestamp = 0L

        fun setDeviceId(value: String) = apply { deviceId = value }
        fun setEventNumber(value: Int) = apply { eventNumber = value }
        fun setInstallId(value: String) = apply { installId = value }
        fun setLatitude(value: Float) = apply { latitude = value }
        fun setLongitude(value: Float) = apply { longitude = value }
        fun setBatteryLevel(value: Int) = apply { batteryLevel = value }
        fun setAccuracy(value: Float) = apply { accuracy = value }
        fun setTimestamp(value: Long) = apply { timestamp = value }

        fun build() = LocationEvent(deviceId, eventNumber, installId, latitude, longitude, batteryLevel, accuracy, timestamp)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()

    }
}
