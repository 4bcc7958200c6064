/*
 * Supplies Bluetooth LE scan settings: two name prefixes as uuids, a fixed device name, and an
 * empty, newly created filter list on every read.
 */
package app.scan

import android.bluetooth.le.ScanFilter
import app.bluetooth.BluetoothScanConfig

class AppBluetoothScanConfig: BluetoothScanConfig {
    override val isEnabled: Boolean
        get() = TODO("Not yet implemented")

    override val uuids: List<String>
        get() = listOf<String>("PennyStone_", "SKW-")

    override val scanFilters: List<ScanFilter>
        get() = java.util.ArrayList<ScanFilter>()

    override val deviceName: String
        get() = "123456"
}
