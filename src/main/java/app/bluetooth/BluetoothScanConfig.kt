/*
 * Describes whether scanning runs and which UUIDs, device name and filters it uses.
 */
package app.bluetooth

import android.bluetooth.le.ScanFilter

interface BluetoothScanConfig {
    val isEnabled: Boolean
    val uuids: List<String>
    val deviceName: String
    val scanFilters: List<ScanFilter>
}
