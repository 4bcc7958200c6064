/*
 * Filters BLE scan results by device name and turns each match into a Signal that is stored in
 * BluetoothRegistry and broadcast within the app. The ScanCallback drives this: a matching result
 * has its scan record flattened by parseScanRecord, serialized with Gson and sent under the
 * device-beacon-data action. A batch delivery or a scan failure ends scanning through
 * stopScanning, which also stops every callback in BluetoothRegistry.scanCallbacks.
 */
package com.pelvimex.sync_up_bluetooth_sdk.beacon

import android.app.Application
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Intent
import android.content.IntentFilter
import app.bluetooth.BluetoothLogger
import app.bluetooth.BluetoothRegistry
import app.bluetooth.BluetoothScanConfig
import logging.Logger
import com.google.gson.Gson
import com.pelvimex.sync_up_bluetooth_sdk.model.Signal
import kotlinx.coroutines.sync.Mutex

class BeaconScanner(
    val application: Application, // 你的 app 全局 Application 实例
    val bleConfigProvider: BluetoothScanConfig
) {
    var isScanning = false
    val scanMutex = Mutex()

    var scanCallback = object : ScanCallback() {
        // Batch results are not read; any batch delivery ends scanning.
        override fun onBatchScanResults(results: MutableList<ScanResult>?) {
            super.onBatchScanResults(results)
            BluetoothLogger.logDebug("onBatchScanResults......................................")
            stopScanning()
        }

        // The error code is only logged; any failure also stops the registry's callbacks.
        override fun onScanFailed(errorCode: Int) {
            super.onScanFailed(errorCode)
            BluetoothLogger.logDebug("onScanFailed....ErrorCode: $errorCode")
            stopScanning()
        }

        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            super.onScanResult(callbackType, result)

            val deviceName = result?.device?.name
            // Matches when the name contains any target as a substring, e.g. target TAG matches
            // TAG-01; a null result or null name never matches, and an empty target list matches
            // nothing.
            val isTargetDevice = targetNames.any { result?.device?.name?.contains(it) == true }

            if (isTargetDevice) {
                // A match with no scan record is dropped, and nothing is stored or broadcast for
                // it.
                result?.scanRecord?.let { scanRecord ->
                    val gson = Gson()
                    // Flattening first gives Gson only maps, lists and primitives; the Int map
                    // keys come out as JSON string keys.
                    val jsonScanRecord: String = gson.toJson(parseScanRecord(scanRecord))
                    val signal = Signal(
                        result.device.name,
                        result.device.address,
                        result.rssi,
                        jsonScanRecord
                    )

                    // Signals are keyed by name, so devices sharing a name replace each other's
                    // entry, while devicesByAddress keeps one entry per address.
                    BluetoothRegistry.signals[result.device.name] = signal
                    BluetoothRegistry.devicesByAddress[result.device.address] = result.device

                    // Create a data intent for the broadcast
                    val resultIntent = Intent("device-beacon-data")
                    resultIntent.putExtra("device-scan-data", signal)
                    resultIntent.setPackage(application.packageName)
                    // The action matches the one registered in callbackReceiverFilter, so
                    // receivers in this app built from that filter see every matched signal.
                    application.sendBroadcast(resultIntent)

                    Logger.log("onScanResult beacons: " + result.device.name)
                }
            }
        }
    }

    /**
     * Read from the config on each access, so a changed uuids list applies to the next result; its
     * entries are matched against device names.
     */
    val targetNames: List<String>
        get() = bleConfigProvider.uuids

    /**
     * Built anew on each access; of its four actions, only device-beacon-data is sent by this
     * class.
     */
    val callbackReceiverFilter: IntentFilter get() {
        val intentFilter = IntentFilter()
        Logger.debug("getCallbackReceiverIntentFilter")
        //  Callback for the beacon's received
        intentFilter.addAction("device-beacon-data")
        //  Callback for the beacon's scan started
        intentFilter.addAction("device-scan-start")
        //  Callback for the beacon's scan finished
        intentFilter.addAction("device-scan-complete")
        // Telemetry Callback for the beacon's telemetry update
        intentFilter.addAction("action-telemetry-update")
        return intentFilter
    }


    /**
     * Shares only the telemetry action with callbackReceiverFilter.
     */
    val foregroundReceiverFilter: IntentFilter get() {
        val intentFilter = IntentFilter()

        Logger.debug("getForegroundCallbackReceiverIntentFilter")
        //  Callback for the beacon's alarm data
        intentFilter.addAction("device-alarm-data")
        // Telemetry Callback for the beacon's telemetry update
        intentFilter.addAction("action-telemetry-update")
        return intentFilter
    }


    /**
     * Copies a ScanRecord into plain collections keyed by Int or String; missing manufacturer or
     * service data gives empty maps and missing UUIDs an empty list, never null.
     */
    fun parseScanRecord(scanRecord: ScanRecord): BeaconScanRecordData {
        // Advertisement Flags
        val advertiseFlags = scanRecord.advertiseFlags

        // Manufacturer Specific Data
        val manufacturerSpecificData = mutableMapOf<Int, ByteArray>()
        scanRecord.manufacturerSpecificData?.let { sparseArray ->
            for (i in 0 until sparseArray.size()) {
                val key: Int = sparseArray.keyAt(i)
                val value: ByteArray = sparseArray[key]
                manufacturerSpecificData[key] = value
            }
        }

        // TX Power Level
        val txPowerLevel = scanRecord.txPowerLevel

        // Device Name
        val deviceName = scanRecord.deviceName

        val serviceUuidList = scanRecord.serviceUuids?.map { it.toString() } ?: emptyList()

        val serviceDataMap = mutableMapOf<String, ByteArray>()
        // Each ParcelUuid key is stored under its string form.
        scanRecord.serviceData?.forEach { (key, value) ->
            serviceDataMap[key.toString()] = value
        }

        return BeaconScanRecordData(
            advertiseFlags = advertiseFlags,
            serviceUuids = serviceUuidList,
            manufacturerSpecificData = manufacturerSpecificData,
            serviceData = serviceDataMap,
            txPowerLevel = txPowerLevel,
            deviceName = deviceName
        )

    }

    /**
     * Releases scanMutex if it is held, then stops scanCallback and every registry callback,
     * flushing pending batched results for each; a null adapter or LE scanner skips those stops.
     */
    fun stopScanning() {
        if (scanMutex.isLocked)
            scanMutex.unlock()
        BluetoothRegistry.getAdapter2(application)?.bluetoothLeScanner?.stopScan(scanCallback)
        BluetoothRegistry.getAdapter2(application)?.let {
            it.bluetoothLeScanner?.run {
                for (cb in BluetoothRegistry.scanCallbacks) {
                    stopScan(cb)
                    flushPendingScanResults(cb)
                }
            }
        }
    }

}
