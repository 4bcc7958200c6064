package com.pelvimex.sync_up_bluetooth_sdk.beacon

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import app.bluetooth.BluetoothLogger
import app.bluetooth.BluetoothRegistry
import logging.Logger
import com.pelvimex.sync_up_bluetooth_sdk.model.Signal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking

/**
 * Registers a BroadcastReceiver that listens for Bluetooth beacon scan broadcasts
 * and forwards them to the channel as beacon events.
 *
 * The receiver handles the following broadcast actions:
 * - "device-scan-complete": a Bluetooth scanning cycle has completed.
 * - "device-beacon-data": beacon (BLE) signal data has been received.
 * - "device-scan-start": a Bluetooth scanning cycle has started.
 *
 * The receiver is unregistered when the channel is closed.
 *
 * @see BeaconEvent For the different types of beacon events that can be emitted.
 * @see Signal For the structure of the beacon signal data.
 */
suspend fun ProducerScope<BeaconEvent>.getAllData(application: Application,repository: BeaconScanner){
    // onReceive runs on the thread that delivers broadcasts. While the channel buffer is full,
    // trySendBlocking holds that thread until there is room or the channel closes.
    val callbackReceiver =  object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "device-scan-complete" -> {
                    trySendBlocking(BeaconEvent.ScanCompleteEvent)
                }
                "device-beacon-data" -> {
                    // A broadcast with no Signal under "device-scan-data" is dropped and sends no
                    // event.
                    val signal: Signal? = intent.getParcelableExtra(
                        "device-scan-data"
                    )
                    signal?.let {
                        trySendBlocking(BeaconEvent.SignalEvent(signal))
                    }
                }
                "device-scan-start"->{
                    Logger.d( "ACTION_SCAN_CYCLE_START")
                    trySendBlocking(BeaconEvent.ScanStartEvent)
                }
            }
        }
    }
    // The receiver stays registered until awaitClose resumes, which happens when the channel
    // closes or the collector is cancelled. It is then unregistered.
    registerAppReceiver(application, callbackReceiver, repository.callbackReceiverFilter)

    awaitClose {
        application.unregisterReceiver(callbackReceiver)
    }
}

/**
 * Handles broadcast actions for telemetry updates and alarm data.
 *
 * This function registers a [BroadcastReceiver] to listen for actions
 * such as telemetry updates and alarm data. It processes the received
 * broadcasts accordingly.
 *
 * The [callbackReceiver] processes broadcasts based on their action type:
 * - "action-telemetry-update": Logs data and extracts relevant information,
 *   sending it to the channel as a beacon event.
 * - "device-alarm-data": Sends a telemetry update event to the channel.
 *
 * The receiver is unregistered when the channel is closed.
 *
 * @param application The application context used to register and unregister the receiver.
 * @param repository The [BeaconScanner] instance that provides the receiver's intent filter.
 */
suspend fun ProducerScope<BeaconEvent>.getAllNotificationData(application: Application,repository: BeaconScanner){
    val callbackReceiver =  object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "action-telemetry-update" -> {
                    BluetoothLogger.logDebug("ACTION_TELEMETRY_UPDATE")
                    // Either extra may be null when absent. Both are forwarded unchecked.
                    val data = intent.getByteArrayExtra("device-telemetry-data")
                    val uuid = intent.getStringExtra("device-telemetry-uuid")
                    trySendBlocking(BeaconEvent.RawBeaconEvent(data,uuid))
                }
                "device-alarm-data" -> {
                    trySendBlocking(BeaconEvent.TelemetryUpdateEvent)
                }
            }
        }
    }
    registerAppReceiver(application, callbackReceiver, repository.foregroundReceiverFilter)
    awaitClose {
        application.unregisterReceiver(callbackReceiver)
    }
}

/**
 * Context.RECEIVER_NOT_EXPORTED exists from API 33 and stops other apps' broadcasts from reaching
 * this receiver. Older versions take no flag.
 */
private fun registerAppReceiver(application: Application, receiver: BroadcastReceiver, filter: IntentFilter) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        application.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
    } else {
        application.registerReceiver(receiver, filter)
    }
}


/**
 * Initiates BLE scanning to discover and process Bluetooth Low Energy (BLE) beacons.
 *
 * This function continuously scans for BLE devices while the coroutine scope is active.
 * It uses a ScanCallback to handle discovered devices and sends a predefined Intent
 * upon start and completion of each scan cycle.
 *
 * Key Features:
 * - Acquires and releases a scan mutex to ensure exclusive access.
 * - Uses the scan and rest intervals stored in the preferences.
 * - Logs debug messages for scan start and stop.
 * - Resets the scanning state and releases the mutex when the loop ends or fails.
 */
suspend fun CoroutineScope.scanForBeacons(repository: BeaconScanner, sharedPreferencesManager: BeaconPreferences) {
    // tryLock rather than lock, so a second caller returns at once instead of suspending behind
    // the running loop.
    if (!repository.scanMutex.tryLock()) {
        BluetoothLogger.logDebug("Another scan is already running. Not starting a new one.")
        return
    }
    try {
        while (isActive) {
            repository.isScanning = true

            // setPackage limits delivery to this app's receivers, where getAllData turns the
            // broadcast into an event.
            repository.application.sendBroadcast(
                Intent("device-scan-start").setPackage(repository.application.packageName)
            )

            BluetoothLogger.logDebug("Scanning for BLE devices......................................")
            // With no adapter or LE scanner the scan call is skipped, but the loop keeps waiting
            // and broadcasting, so cycles go on.
            BluetoothRegistry.getAdapter2(repository.application)?.bluetoothLeScanner?.startScan(
                repository.bleConfigProvider.scanFilters,
                BluetoothRegistry.scanSettings,
                repository.scanCallback
            )
            // The intervals are in seconds. A scan interval of 10 gives a 10 000 ms scan window.
            delay(sharedPreferencesManager.scanInterval * 1000)
            BluetoothLogger.logDebug("StopScan()................................................................")
            // stopScan must receive the same callback instance that was passed to startScan.
            BluetoothRegistry.getAdapter2(repository.application)?.bluetoothLeScanner?.stopScan(repository.scanCallback)

            repository.application.sendBroadcast(
                Intent("device-scan-complete").setPackage(repository.application.packageName)
            )
            delay(sharedPreferencesManager.restInterval * 1000)
        }
    } finally {
        // finally also runs on cancellation, which delay raises, so isScanning is reset however
        // the loop ends.
        repository.isScanning = false
        // Only a caller that took the lock reaches this point, because the losing caller returns
        // before the try.
        if (repository.scanMutex.isLocked) {
            repository.scanMutex.unlock()
        }
    }
}
