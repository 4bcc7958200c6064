/*
 * Listens for Bluetooth system broadcasts and logs ACL connects and disconnects, bond changes and
 * pairing requests through BLELogHelper. Adapter on/off changes become BLEOnOffEvent posts on the
 * supplied EventBus. Pairing requests are answered with the pin given at construction.
 */
package com.pelvimex.sync_up_mobile_sdk.bleprovider.support

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.pelvimex.sync_up_mobile_sdk.bleprovider.model.event.BLEOnOffEvent
import org.greenrobot.eventbus.EventBus

/**
 * pin is the byte form handed to setPin on each pairing request; eventBus receives only
 * BLEOnOffEvent posts.
 */
class BLEReceiver(private val pin: ByteArray, private val eventBus: EventBus) : BroadcastReceiver() {
    private val TAG = BLEReceiver::class.java.simpleName

    override fun onReceive(context: Context?, intent: Intent?) {
        // Read through a safe call, so a null intent also ends at the early return below.
        val action = intent?.action
        if (action == null) {
            BLELogHelper.d("$TAG: Received broadcast with null action")
            return
        }
        when (action) {
            BluetoothDevice.ACTION_ACL_CONNECTED -> {
                val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                // A missing device extra gets its own log line instead of being dereferenced.
                device?.let { BLELogHelper.d("$TAG: Device connected %s", it.name) } ?: BLELogHelper.d("$TAG: Device connected event captured device null")
            }
            BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                device?.let { BLELogHelper.d("$TAG: Device disconnected %s", it.name) } ?: BLELogHelper.d("$TAG: Device disconnected event captured device null")
            }
            BluetoothDevice.ACTION_BOND_STATE_CHANGED -> {
                val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                // ERROR is the fallback when an extra is missing, and the helper lookups render it
                // as "NONE".
                val bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR)
                val previousBondState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.ERROR)
                // The reason extra is read by its literal key string; if it is missing, it also
                // falls back to ERROR.
                val reason = intent.getIntExtra("android.bluetooth.device.extra.REASON", BluetoothDevice.ERROR)
                BLELogHelper.printBondStateChangedEvent(device, bondState, previousBondState, reason)
            }
            BluetoothAdapter.ACTION_STATE_CHANGED -> {
                // The -1 default for a missing extra and the transitional turning-on and
                // turning-off states post nothing, so subscribers see only the final on or off.
                val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)
                if (state == BluetoothAdapter.STATE_OFF) {
                    BLELogHelper.d("$TAG: Bluetooth state changed to off")
                    eventBus.post(BLEOnOffEvent(false))
                } else if (state == BluetoothAdapter.STATE_ON) {
                    BLELogHelper.d("$TAG: Bluetooth state changed to on")
                    eventBus.post(BLEOnOffEvent(true))
                }
            }
            BluetoothDevice.ACTION_PAIRING_REQUEST -> {
                val device = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                BLELogHelper.d("$TAG: ACTION_PAIRING_REQUEST %s", device)
                // With a null device, no pin is set and only the log line is written.
                device?.setPin(pin)
            }
        }
    }
}
