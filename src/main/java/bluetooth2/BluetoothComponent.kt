/*
 * Implements BeaconComponent; of its four constructor arguments, only the scan configuration is
 * kept, in a private field, and the class declares no other members.
 */
package bluetooth2

import android.app.Application
import app.bluetooth.BluetoothScanConfig
import com.pelvimex.sync_up_bluetooth_sdk.beacon.BeaconPreferences
import com.pelvimex.sync_up_bluetooth_sdk.beacon.BeaconScanner

class BluetoothComponent(
    application: Application,
    beaconScanner: BeaconScanner,
    beaconPreferences: BeaconPreferences,
    bleConfigProvider: BluetoothScanConfig
) : BeaconComponent {
    private val configProvider: BluetoothScanConfig = bleConfigProvider
}
