package app.scan

import android.bluetooth.le.ScanFilter
import app.bluetooth.BluetoothScanConfig

class ScanSettings2: BluetoothScanConfig {
    override fun isEnabled(): Boolean {
        TODO("Not yet implemented")
    }

    /**
     * Fixed values; a new list is built on every call.
     */
    override fun getUuids(): List<String> {
        return listOf<String>("PennyStone_", "SKW-")
    }

    override fun getScanFilters(): List<ScanFilter> {
        // Returns an empty list, so no ScanFilter is supplied.
        return java.util.ArrayList<ScanFilter>()
    }

    override fun getDeviceName(): String? {
        return "123456"
    }
}
