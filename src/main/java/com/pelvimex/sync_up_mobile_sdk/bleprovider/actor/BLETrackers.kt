/*
 * Finds BLE devices whose advertised name starts with a configured prefix, caches them, and hands
 * out connected Tracker objects for them. scan() wraps a platform ScanCallback in an Observable
 * that fills signalsMap (name to Signal) and devicesMap (address to device). The connect methods
 * then resolve a name, address or Signal through those maps and either reuse a ready tracker or
 * build a new BLETracker. So a scan must have seen a device before it can be connected, and
 * calling scan() again clears both caches. stopScanning halts every scan whose callback is still
 * held in scanCallbacks.
 */
package com.pelvimex.sync_up_mobile_sdk.bleprovider.actor

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import com.pelvimex.sync_up_mobile_sdk.bleprovider.model.Signal
import com.pelvimex.sync_up_mobile_sdk.bleprovider.role.Tracker
import com.pelvimex.sync_up_mobile_sdk.bleprovider.role.Trackers
import com.pelvimex.sync_up_mobile_sdk.bleprovider.support.BLELogHelper
import com.pelvimex.sync_up_mobile_sdk.bleprovider.support.IBLEConfigProvider

import java.io.IOException
import java.util.Collections
import java.util.concurrent.ConcurrentLinkedQueue

import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter

class BLETrackers(val context: Context, val bleConfigProvider: IBLEConfigProvider) :
    Trackers {

    private val TAG = BLETrackers::class.java.simpleName
    val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    val adapter = manager.adapter
    /**
     * connectByName and connectBySignal look up devicesMap by Signal.identifier, so they find a
     * device only when that identifier equals the address key stored in devicesMap.
     */
    val signalsMap: MutableMap<String, Signal> = Collections.synchronizedMap(hashMapOf())
    val devicesMap: MutableMap<String, BluetoothDevice> = Collections.synchronizedMap(hashMapOf())
    /**
     * Reconnecting a tracker that is not ready overwrites its entry here, but allTrackers keeps
     * the older one too, until disconnectTrackerByName removes it.
     */
    val trackersMap: MutableMap<BluetoothDevice, Tracker> = Collections.synchronizedMap(hashMapOf())
    val allTrackers: ConcurrentLinkedQueue<Tracker> = ConcurrentLinkedQueue()
    val scanCallbacks = mutableListOf<ScanCallback>()

    /**
     * A ready cached tracker completes the Single at once. Otherwise the emitter is handed to a
     * new BLETracker, which is then responsible for completing it.
     */
    private fun connect(device: BluetoothDevice, emitter: SingleEmitter<Tracker>) {
        BLELogHelper.d("$TAG connect to ${device.name} at ${device}.address")
        val tracker = trackersMap[device]
        if (tracker == null) {
            BLELogHelper.d("$TAG Tracker for device %s does not exist, CONNECT", device)
            connectTracker(device, emitter)
        } else {
            if (tracker.isReady) {
                BLELogHelper.d("$TAG Tracker is connected: %s", tracker)
                emitter.onSuccess(tracker)
            } else {
                BLELogHelper.d("$TAG Tracker is NOT connected, CONNECT")
                connectTracker(device, emitter)
            }
        }
    }

    private fun connectTracker(device: BluetoothDevice, emitter: SingleEmitter<Tracker>) {
        BLELogHelper.d("$TAG connectTracker")
        val tracker = BLETracker(context, device, emitter,bleConfigProvider)
        trackersMap[device] = tracker
        allTrackers.add(tracker)
    }

    private fun scanner(): Observable<Signal> {
        BLELogHelper.d("Starting BLE scanning")
        // These clears happen when scanner() is called, which scan() does right away, not when the
        // stream is subscribed.
        signalsMap.clear()
        devicesMap.clear()
        return Observable.create { emitter: ObservableEmitter<Signal> ->

            val scanCallback = object : ScanCallback() {

                override fun onBatchScanResults(results: MutableList<ScanResult>?) {
                    super.onBatchScanResults(results)
                    BLELogHelper.d("%s onBatchScanResults", TAG)
                }

                override fun onScanFailed(errorCode: Int) {
                    super.onScanFailed(errorCode)
                    BLELogHelper.d("%s onScanFailed", TAG)
                    // Erroring the stream disposes the emitter, which runs the cancellable set
                    // below, so the scan is stopped and its callback is dropped.
                    emitter.onError(IOException("${"Scan failed with errorCode: "}$errorCode"))
                }

                @SuppressLint("MissingPermission")
                override fun onScanResult(callbackType: Int, result: ScanResult?) {
                    super.onScanResult(callbackType, result)
                    // A result with a null device or null name is skipped. For example, the prefix
                    // "AB" accepts "AB-12" but not "XAB-12".
                    if (result?.device?.name?.let { deviceName ->
                            bleConfigProvider.getDevicePrefixes().any { prefix ->
                                deviceName.startsWith(prefix)
                            }
                        } == true) {
                        BLELogHelper.d(
                            "%s onScanResult: %s %s",
                            TAG,
                            result?.device?.name,
                            result
                        )
                        result?.device?.let { device ->
                            val signal = Signal(device.name, device.address, result.rssi)
                            // Only the first sighting of a name in this scan is emitted; later
                            // results silently update its RSSI in the cache. Two devices with the
                            // same name share one Signal entry, but both addresses still land in
                            // devicesMap.
                            if (!signalsMap.containsKey(device.name)) {
                                emitter.onNext(signal)
                            }
                            signalsMap[device.name] = signal
                            devicesMap[device.address] = device
                        }
                    }
                }

            }

            // Each callback stays in this list until its stream is disposed or stopScanning is
            // called.
            scanCallbacks.add(scanCallback)
            // With no adapter or no LE scanner, the scan never starts and the stream just never
            // emits, though the callback has already been added to the list.
            adapter?.bluetoothLeScanner
                ?.startScan(
                    bleConfigProvider.getScanFilters(), ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                        .build(), scanCallback
                )
            emitter.setCancellable {
                adapter?.bluetoothLeScanner?.stopScan(scanCallback)
                scanCallbacks.remove(scanCallback)
            }
        }
    }

    /**
     * Only addresses recorded by an earlier scan resolve. The throw inside Single.create reaches
     * the subscriber as onError. The work runs on the io scheduler and results arrive on the main
     * thread.
     */
    override fun connectByAddress(address: String): Single<Tracker> {
        return Single.create { emitter: SingleEmitter<Tracker> ->
            val device =
                devicesMap[address] ?: throw IllegalStateException("bluetoothDevice $address not found")

            connect(device, emitter)
        }.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    override fun connectByName(name: String): Single<Tracker> {
        BLELogHelper.d("connectByName $name")
        return Single.create { emitter: SingleEmitter<Tracker> ->
            val signal =
                signalsMap[name] ?: throw IllegalStateException("Signal $name not found")
            val device =
                devicesMap[signal.identifier] ?: throw IllegalStateException("bluetoothDevice $name not found")
            connect(device, emitter)
        }.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    override fun connectBySignal(signal: Signal): Single<Tracker> {
        return Single.create { emitter: SingleEmitter<Tracker> ->
            val device =
                devicesMap[signal.identifier] ?: throw IllegalStateException("bluetoothDevice for $signal not found")
            connect(device, emitter)
        }.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Every tracker with this name is disconnected, including stale ones. The trackersMap entry is
     * removed only while signalsMap still holds the name, so after a new scan clears the caches
     * that entry stays behind.
     */
    override fun disconnectTrackerByName(name: String) {
        for (tracker in allTrackers.filter { it.name == name }) {
            tracker.disconnect()
            allTrackers.remove(tracker)
            signalsMap[name]?.let { trackersMap.remove(devicesMap[it.identifier]) }
        }
    }

    /**
     * Checks if a signal is already cached in the application from a previous scan.
     *
     * @param name
     *      Name of the signal.
     * @return
     *      True if the signal already exists in the cache, otherwise false.
     */
    override fun hasCachedSignal(name: String): Boolean {
        BLELogHelper.d("$TAG signalsMap : $signalsMap")
        BLELogHelper.d("$TAG hasCachedSignal : ${signalsMap.containsKey(name)}")
        return signalsMap.containsKey(name)
    }

    /**
     * Reports false when the device has no Bluetooth adapter; otherwise it follows whether the
     * adapter is switched on.
     */
    override val isReady: Boolean
        get() = if (adapter == null) {
            false
        } else {
            adapter.isEnabled
        }

    override fun scan(): Observable<Signal> {
        return scanner().subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    override fun stopScanning(): io.reactivex.rxjava3.core.Completable {
        BLELogHelper.d("Stopping BLE scanning")
        return io.reactivex.rxjava3.core.Completable.create { emitter: CompletableEmitter ->
            for (scanCallback in scanCallbacks.toList()) {
                adapter?.bluetoothLeScanner?.stopScan(scanCallback)
                adapter?.bluetoothLeScanner?.flushPendingScanResults(scanCallback)
            }
            scanCallbacks.clear()
            emitter.onComplete()
        }.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

}
