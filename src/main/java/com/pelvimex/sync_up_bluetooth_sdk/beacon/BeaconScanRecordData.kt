/*
 * Holds a scan record's fields in plain Kotlin types that Gson can serialize; every field is
 * nullable, and toString labels the output BLEBeaconScanRecordData rather than the class name.
 */
package com.pelvimex.sync_up_bluetooth_sdk.beacon

data class BeaconScanRecordData (
    val advertiseFlags: Int?,
    val serviceUuids: List<String>?,
    val manufacturerSpecificData: Map<Int, ByteArray>?,
    val serviceData: Map<String, ByteArray>?,
    val txPowerLevel: Int?,
    val deviceName: String?
) {
    override fun toString(): String {
        return "BLEBeaconScanRecordData(" +
                "advertiseFlags=$advertiseFlags, " +
                "serviceUuids=$serviceUuids, " +
                "manufacturerSpecificData=$manufacturerSpecificData, " +
                "serviceData=$serviceData, " +
                "txPowerLevel=$txPowerLevel, " +
                "deviceName=$deviceName" +
                ")"
    }
}
