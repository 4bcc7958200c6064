/*
 * Implements BluetoothApi by handing each call to a SyncUpClient, which is built as a
 * BleRepository from the application and the scan configuration. Construction first registers a
 * PairingReceiver with the application for pairing, bond-state, ACL connect and disconnect, and
 * adapter-state broadcasts. It then creates the client, so the receiver is already registered by
 * the time any interface method can run.
 */
package bluetooth2

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.IntentFilter
import app.bluetooth.BluetoothScanConfig
import app.bluetooth.PairingReceiver
import app.sync.SignalSource
import app.sync.SyncUpClient
import bluetooth.BleRepository
import com.pelvimex.sync_up_bluetooth_sdk.model.Signal
import org.greenrobot.eventbus.EventBus
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class BluetoothService(
    app: Application,
    bleConfigProvider: BluetoothScanConfig
) : BluetoothApi {
    private val scanConfig: BluetoothScanConfig = bleConfigProvider
    private val bleRepository: SyncUpClient

    /**
     * Both steps have to run here because bleRepository is a val with no initializer, and Kotlin
     * requires it to be assigned exactly once during construction.
     */
    init {
        val filter = IntentFilter()

        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST)
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)

        // The receiver gets the configured device name encoded as UTF-8 bytes, which is Kotlin's
        // default for toByteArray, plus the process-wide default EventBus.
        val pairingReceiver = PairingReceiver(
            bleConfigProvider.deviceName.toByteArray(),
            EventBus.getDefault()
        )
        app.registerReceiver(pairingReceiver, filter)

        bleRepository = BleRepository(app, bleConfigProvider)
    }

    /**
     * Returns the client's flag, which is whether its Bluetooth adapter is on.
     */
    override fun isBluetoothEnabled(): Boolean = bleRepository.isConnected()

    override fun scan(): Observable<Signal> = bleRepository.getSignals()

    override fun disconnect(): Completable = bleRepository.getTransport()

    override fun connect(name: String): Single<SignalSource> = bleRepository.connect(name)

}
