package bluetooth

import android.annotation.SuppressLint
import android.app.Application
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import app.bluetooth.BluetoothLogger
import app.bluetooth.BluetoothRegistry
import app.bluetooth.BluetoothScanConfig
import app.sync.SignalSource
import app.sync.SyncUpClient
import characteristic.Characteristic
import com.pelvimex.sync_up_bluetooth_sdk.model.Signal
import com.pelvimex.sync_up_bluetooth_sdk.support.BLEOperationFailedException
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.io.IOException

/**
 * The watch over Bluetooth LE: scans for devices, connects to one over GATT and reads its
 * characteristics. Devices, signals and connections are kept in [BluetoothRegistry].
 */
@SuppressLint("MissingPermission")
class BleRepository(
    private val app: Application,
    private val config: BluetoothScanConfig
) : SyncUpClient {

    /** The adapter is present and switched on. */
    override fun isConnected(): Boolean = BluetoothRegistry.getAdapter2(app)?.isEnabled == true

    /** Each named device is emitted once per scan; later results refresh its cached signal. */
    override fun getSignals(): Observable<Signal> = Observable.create { emitter ->
        BluetoothRegistry.signals.clear()
        val callback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult?) {
                val device = result?.device ?: return
                val name = device.name ?: return
                val signal = Signal(name, device.address, result.rssi)
                val isNew = !BluetoothRegistry.signals.containsKey(name)
                BluetoothRegistry.signals[name] = signal
                BluetoothRegistry.devicesByAddress[device.address] = device
                if (isNew) emitter.onNext(signal)
            }

            override fun onScanFailed(errorCode: Int) {
                emitter.tryOnError(IOException("Scan failed with errorCode: $errorCode"))
            }
        }
        BluetoothRegistry.scanCallbacks.add(callback)
        val scanner = BluetoothRegistry.getAdapter2(app)?.bluetoothLeScanner
        if (scanner == null) {
            emitter.tryOnError(IOException("Bluetooth is not available"))
        } else {
            scanner.startScan(config.scanFilters, BluetoothRegistry.scanSettings, callback)
        }
        emitter.setCancellable {
            BluetoothRegistry.getAdapter2(app)?.bluetoothLeScanner?.stopScan(callback)
            BluetoothRegistry.scanCallbacks.remove(callback)
        }
    }

    /** Stops every scan and closes every connection. */
    override fun getTransport(): Completable = Completable.fromAction {
        BluetoothRegistry.getAdapter2(app)?.bluetoothLeScanner?.let { scanner ->
            BluetoothRegistry.scanCallbacks.forEach { scanner.stopScan(it) }
        }
        BluetoothRegistry.scanCallbacks.clear()
        BluetoothRegistry.connectionsByDevice.values.forEach { (it as? GattSignalSource)?.close() }
        BluetoothRegistry.connectionsByDevice.clear()
        BluetoothRegistry.eventQueue.clear()
    }

    /** [address] is a device address or the name of a scanned signal. */
    override fun connect(address: String): Single<SignalSource> = Single.create { emitter ->
        val device = BluetoothRegistry.devicesByAddress[address]
            ?: BluetoothRegistry.signals[address]?.let { BluetoothRegistry.devicesByAddress[it.identifier] }
        if (device == null) {
            emitter.tryOnError(IllegalStateException("bluetoothDevice $address not found"))
            return@create
        }
        val known = BluetoothRegistry.connectionsByDevice[device]
        if (known != null && known.isAvailable()) {
            emitter.onSuccess(known)
        } else {
            GattSignalSource(device, emitter)
        }
    }

    private inner class GattSignalSource(
        private val device: BluetoothDevice,
        private var connecting: SingleEmitter<SignalSource>?
    ) : BluetoothGattCallback(), SignalSource {
        private var connected = false
        private val reads = HashMap<java.util.UUID, SingleEmitter<ByteArray>>()
        private val gatt: BluetoothGatt = device.connectGatt(app, false, this)

        override fun isAvailable(): Boolean = connected

        override fun readData(sensor: Characteristic): Single<ByteArray> = Single.create { emitter ->
            val characteristic = gatt.services.flatMap { it.characteristics }.firstOrNull { it.uuid == sensor.uuid }
            // Waiting before the request: the answer may come before readCharacteristic returns.
            reads[sensor.uuid] = emitter
            if (characteristic == null || !gatt.readCharacteristic(characteristic)) {
                reads.remove(sensor.uuid)
                emitter.tryOnError(BLEOperationFailedException(app, "Read", subMessage = sensor.uuid.toString()))
            }
        }

        fun close() {
            connected = false
            gatt.disconnect()
            gatt.close()
        }

        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            BluetoothLogger.logDebug("Connection state %s, status %s", newState, status)
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices()
            } else {
                connected = false
                BluetoothRegistry.connectionsByDevice.remove(device)
                gatt.close()
                reads.values.forEach { it.tryOnError(BLEOperationFailedException(app, "Read", status)) }
                reads.clear()
                connecting?.tryOnError(BLEOperationFailedException(app, app.getString(com.valsaro.kids.R.string.ble_connection_operation), status, newState))
                connecting = null
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            connected = status == BluetoothGatt.GATT_SUCCESS
            if (connected) {
                BluetoothRegistry.connectionsByDevice[device] = this
                BluetoothRegistry.eventQueue.add(this)
                connecting?.onSuccess(this)
            } else {
                gatt.close()
                connecting?.tryOnError(BLEOperationFailedException(app, "Service discovery", status))
            }
            connecting = null
        }

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            val emitter = reads.remove(characteristic.uuid) ?: return
            if (status == BluetoothGatt.GATT_SUCCESS) {
                emitter.onSuccess(characteristic.value ?: ByteArray(0))
            } else {
                emitter.tryOnError(BLEOperationFailedException(app, "Read", status))
            }
        }
    }
}
