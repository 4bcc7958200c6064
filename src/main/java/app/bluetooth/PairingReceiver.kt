/*
 * Handles system Bluetooth broadcasts by action. It answers pairing requests with the PIN given at
 * construction, and it logs bond-state and link changes through BluetoothLogger. It posts
 * BLEOnOffEvent on the injected EventBus when the adapter turns fully on or off. Actions not
 * listed here are ignored without logging.
 */
package app.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.ble.BLEOnOffEvent
import org.greenrobot.eventbus.EventBus

class PairingReceiver(
    private val pin: ByteArray,
    private val eventBus: EventBus
):BroadcastReceiver() {

    private val tag = PairingReceiver::class.java.simpleName

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or action is logged and dropped, so every branch below can use intent
        // without null checks.
        val event = intent?.action ?: run {
            BluetoothLogger.logDebug("$tag: Received broadcast with null action")
            return
        }
        when (event) {
            BluetoothDevice.ACTION_PAIRING_REQUEST -> {
                val device: BluetoothDevice? = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                BluetoothLogger.logDebug("$tag: ACTION_PAIRING_REQUEST %s", device)
                // The same PIN bytes go to whichever device asks; if the device extra is missing,
                // only null is logged.
                device?.setPin(pin)
            }

            BluetoothDevice.ACTION_BOND_STATE_CHANGED -> {

                val device = intent.getParcelableExtra<BluetoothDevice?>(BluetoothDevice.EXTRA_DEVICE)
                // BluetoothDevice.ERROR is the default for missing extras, and BluetoothLogger
                // renders it as NONE.
                val newState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR)
                val prevState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.ERROR)
                val reason = intent.getIntExtra(BluetoothDevice.EXTRA_REASON, BluetoothDevice.ERROR)

                BluetoothLogger.logBondStateChanged(device, newState, prevState, reason)
            }

            BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                val device = intent.getParcelableExtra<BluetoothDevice?>(BluetoothDevice.EXTRA_DEVICE)
                if (device != null) {
                    // Only the device name is logged here, not its address.
                    BluetoothLogger.logDebug("$tag: Device disconnected %s", device.name)

                } else {
                    BluetoothLogger.logDebug("$tag: Device disconnected event captured device null")
                }
            }

            BluetoothDevice.ACTION_ACL_CONNECTED -> {
                val device = intent.getParcelableExtra<BluetoothDevice?>(BluetoothDevice.EXTRA_DEVICE)
                if (device != null) {
                    BluetoothLogger.logDebug("$tag: Device connected %s", device.name)
                } else {
                    BluetoothLogger.logDebug("$tag: Device connected event captured device null")
                }
            }

            BluetoothAdapter.ACTION_STATE_CHANGED -> {

                // -1 is the default when the extra is missing; it posts nothing, and neither do
                // STATE_TURNING_ON or STATE_TURNING_OFF, so subscribers hear only settled on and
                // off states.
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)
                if(state == BluetoothAdapter.STATE_OFF){
                    BluetoothLogger.logDebug("$tag: Bluetooth state changed to off")
                    eventBus.post(BLEOnOffEvent(false))
                } else if(state == BluetoothAdapter.STATE_ON){
                    BluetoothLogger.logDebug("$tag: Bluetooth state changed to on")
                    eventBus.post(BLEOnOffEvent(true))
                }


            }
        }
    }
}
