/*
 * Turns Android Bluetooth integer codes into readable names and writes one debug line per GATT
 * callback, bond change or error through Logger. Each log method reads the device, its name and
 * its bond state from the nullable gatt with safe calls, so a null gatt or device is passed along
 * to Logger instead of throwing. The name helpers are shared: the callback loggers call them, and
 * PairingReceiver feeds raw broadcast extras into logBondStateChanged. Characteristic values go
 * through GattValueDecoder as ASCII text.
 */
package app.bluetooth

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import logging.Logger

object BluetoothLogger {

    /**
     * The spread operator forwards args as separate varargs; passing the array without it would
     * hand Logger one array argument.
     */
    fun logDebug(message: String?, vararg args: Any?) = Logger.debug(message, *args)

    fun logThrowable(t: Throwable?) = Logger.exception(t)

    fun logError(t: Throwable?, message: String?, vararg args: Any?) = Logger.error(t, message, *args)

    /**
     * Unknown values map to NONE, including BluetoothDevice.ERROR, which PairingReceiver uses as
     * the default for a missing extra, so NONE does not mean BOND_NONE.
     */
    fun bondStateName(state: Int): String =
        when (state) {
            BluetoothDevice.BOND_BONDED -> "BOND_BONDED"
            BluetoothDevice.BOND_BONDING -> "BOND_BONDING"
            BluetoothDevice.BOND_NONE -> "BOND_NONE"
            else -> "NONE"
        }

    /**
     * Same mapping as bondStateName, but it reads the device's current bond state; a null device
     * makes the subject null and also yields NONE.
     */
    fun deviceBondStateName(device: BluetoothDevice?): String =
        when (device?.bondState) {
            BluetoothDevice.BOND_BONDED -> "BOND_BONDED"
            BluetoothDevice.BOND_BONDING -> "BOND_BONDING"
            BluetoothDevice.BOND_NONE -> "BOND_NONE"
            else -> "NONE"
        }

    /**
     * Any state outside the four profile states falls to NONE.
     */
    fun connectionStateName(state: Int): String =
        when (state) {
            BluetoothProfile.STATE_CONNECTED -> "STATE_CONNECTED"
            BluetoothProfile.STATE_CONNECTING -> "STATE_CONNECTING"
            BluetoothProfile.STATE_DISCONNECTED -> "STATE_DISCONNECTED"
            BluetoothProfile.STATE_DISCONNECTING -> "STATE_DISCONNECTING"
            else -> "NONE"
        }

    /**
     * Unlike the other name helpers, an unmatched status keeps its number in the text, e.g. 42
     * becomes NOT FOUND FOR: 42, so unexpected codes stay traceable in logs.
     */
    fun gattStatusName(status: Int): String =
        when (status) {
            BluetoothGatt.GATT_CONNECTION_CONGESTED -> "GATT_CONNECTION_CONGESTED"
            BluetoothGatt.GATT_SUCCESS -> "GATT_SUCCESS"
            BluetoothGatt.GATT_INVALID_ATTRIBUTE_LENGTH -> "GATT_INVALID_ATTRIBUTE_LENGTH"
            BluetoothGatt.GATT_READ_NOT_PERMITTED -> "GATT_READ_NOT_PERMITTED"
            BluetoothGatt.GATT_WRITE_NOT_PERMITTED -> "GATT_WRITE_NOT_PERMITTED"
            BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION -> "GATT_INSUFFICIENT_AUTHENTICATION"
            BluetoothGatt.GATT_REQUEST_NOT_SUPPORTED -> "GATT_REQUEST_NOT_SUPPORTED"
            BluetoothGatt.GATT_INSUFFICIENT_ENCRYPTION -> "GATT_INSUFFICIENT_ENCRYPTION"
            BluetoothGatt.GATT_INVALID_OFFSET -> "GATT_INVALID_OFFSET"
            BluetoothGatt.GATT_FAILURE -> "GATT_FAILURE"
            // These three statuses are matched as raw integers; their labels come only from the
            // strings here.
            133 -> "GATT_ERROR"
            19 -> "GATT_CONN_TERMINATE_PEER_USER"
            8 -> "GATT_CONN_TIMEOUT"
            else -> "NOT FOUND FOR: $status"
        }

    /**
     * Argument order matches the placeholders: device name and address, then new state, previous
     * state and unbond reason, each turned into a name.
     */
    fun logBondStateChanged(device: BluetoothDevice?, newState: Int, previousState: Int, reason: Int) {
        Logger.debug(
        "ACTION_BOND_STATE_CHANGED - %s %s newState: %s prevState: %s reason: %s",
        device?.name,
        device?.address,
        bondStateName(newState),
        bondStateName(previousState),
        unbondReasonName(reason)
    )}

    /**
     * toString() is called on a possibly null uuid, so a missing characteristic prints the text
     * null rather than failing.
     */
    fun logCharacteristicChanged(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?) {
        Logger.debug(
            "onCharacteristicChanged: gatt %s device: %s deviceName: %s uuid %s value: %s bondState: %s",
            gatt,
            gatt?.device,
            gatt?.device?.name,
            characteristic?.uuid.toString(),
            GattValueDecoder.decodeCharacteristic(characteristic),
            deviceBondStateName(gatt?.device)
        )
    }

    /**
     * Adds the GATT status name to the fields that logCharacteristicChanged logs.
     */
    fun logCharacteristicRead(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
        Logger.debug(
            "onCharacteristicRead: gatt %s device: %s deviceName: %s status: %s uuid %s value: %s bondState: %s",
            gatt,
            gatt?.device,
            gatt?.device?.name,
            gattStatusName(status),
            characteristic?.uuid.toString(),
            GattValueDecoder.decodeCharacteristic(characteristic),
            deviceBondStateName(gatt?.device)
        )
    }

    /**
     * The value logged is whatever the characteristic holds when this runs, decoded as ASCII.
     */
    fun logCharacteristicWrite(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
        Logger.debug(
            "onCharacteristicWrite: gatt %s device: %s deviceName: %s status: %s uuid %s value: %s bondState: %s",
            gatt,
            gatt?.device,
            gatt?.device?.name,
            gattStatusName(status),
            characteristic?.uuid.toString(),
            GattValueDecoder.decodeCharacteristic(characteristic),
            deviceBondStateName(gatt?.device)
        )
    }

    /**
     * Logs both the GATT status and the new connection state, each named by its own helper because
     * they come from different constant sets.
     */
    fun logConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
        Logger.debug(
            "onConnectionStateChange: gatt %s device: %s deviceName: %s status: %s newState: %s bondState: %s",
            gatt,
            gatt?.device,
            gatt?.device?.name,
            gattStatusName(status),
            connectionStateName(newState),
            deviceBondStateName(gatt?.device)
        )
    }

    /**
     * Logs only the descriptor UUID and bond state; the descriptor value is not decoded.
     */
    fun logDescriptorWrite(gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int) {
        Logger.debug(
            "onDescriptorWrite: gatt %s device: %s deviceName: %s uuid %s bondState: %s",
            gatt,
            gatt?.device,
            gatt?.device?.name,
            descriptor?.uuid.toString(),
            deviceBondStateName(gatt?.device)
        )
    }

    fun logMtuChanged(gatt: BluetoothGatt?, mtu: Int, status: Int) {
        Logger.debug(
            "onMtuChanged: gatt %s device: %s deviceName: %s status: %s mtu: %s bondState: %s",
            gatt,
            gatt?.device,
            gatt?.device?.name,
            gattStatusName(status),
            mtu,
            deviceBondStateName(gatt?.device)
        )
    }

    /**
     * The services list is logged through its own string form, after the bond state.
     */
    fun logServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
        Logger.debug(
            "onServicesDiscovered: gatt %s device: %s deviceName: %s status: %s bondState: %s services: %s",
            gatt,
            gatt?.device,
            gatt?.device?.name,
            gattStatusName(status),
            deviceBondStateName(gatt?.device),
            gatt?.services
        )
    }

    /**
     * Reasons are matched as raw integers 0 to 9; anything else, including the
     * BluetoothDevice.ERROR default PairingReceiver uses when the reason extra is absent, reads
     * NONE.
     */
    fun unbondReasonName(reason: Int): String =
        when (reason) {
            0 -> "BOND_SUCCESS"
            1 -> "UNBOND_REASON_AUTH_FAILED"
            2 -> "UNBOND_REASON_AUTH_REJECTED"
            3 -> "UNBOND_REASON_AUTH_CANCELED"
            4 -> "UNBOND_REASON_REMOTE_DEVICE_DOWN"
            5 -> "UNBOND_REASON_DISCOVERY_IN_PROGRESS"
            6 -> "UNBOND_REASON_AUTH_TIMEOUT"
            7 -> "UNBOND_REASON_REPEATED_ATTEMPTS"
            8 -> "UNBOND_REASON_REMOTE_AUTH_CANCELED"
            9 -> "UNBOND_REASON_REMOVED"
            else -> "NONE"
        }
}
