/*
 * Holds process-wide Bluetooth state in one object: pending SignalSource events, devices by
 * address, a connection per device, signals by key, scan callbacks and one low-latency
 * ScanSettings. Only eventQueue is a concurrent collection; the maps and list have no locking
 * here, so callers on different threads must coordinate access.
 */
package app.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanSettings
import android.content.Context
import app.sync.SignalSource
import com.pelvimex.sync_up_bluetooth_sdk.model.Signal
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ConcurrentLinkedQueue

object BluetoothRegistry {
    val eventQueue: ConcurrentLinkedQueue<SignalSource> = ConcurrentLinkedQueue()
    val devicesByAddress: MutableMap<String, BluetoothDevice> = HashMap()
    val connectionsByDevice: MutableMap<BluetoothDevice, SignalSource> = HashMap()
    val signals: MutableMap<String, Signal> = HashMap()

    val scanCallbacks: MutableList<ScanCallback> = ArrayList()
    private var adapter: BluetoothAdapter? = null
    val scanSettings: ScanSettings = ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()

    /**
     * Looks up the adapter and caches it; if the manager returns null, nothing is cached and the
     * next call looks again.
     */
    fun getAdapter2(context: Context): BluetoothAdapter? {
        if (adapter == null) {
            val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            adapter = bluetoothManager.adapter
        }
        return adapter
    }
}
