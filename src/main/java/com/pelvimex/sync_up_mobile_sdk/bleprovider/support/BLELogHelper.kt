/*
 * Turns Android Bluetooth bond, connection, GATT status and bond-result integers into readable
 * names. It also writes one formatted debug line for each GATT callback, bond change or value
 * dump. Each print method builds a template with %s placeholders and converts its raw ints through
 * the get...AsString lookups. It then hands everything to d, so every line ends up in
 * AppLogger.logger. The object holds no state, and every print method reaches its null gatt,
 * device or characteristic through safe calls or explicit checks.
 */
package com.pelvimex.sync_up_mobile_sdk.bleprovider.support

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import com.pelvimex.sync_up_mobile_sdk.utils.StringUtils
import logging.AppLogger
import java.nio.charset.StandardCharsets

object BLELogHelper {

    /**
     * A null device and any bond state outside the three listed constants both give "NONE", which
     * is distinct from the "BOND_NONE" reported for an unbonded device.
     */
    fun getBondStateAsString(device: BluetoothDevice?): String {
        var bondState = "NONE"
        if (device != null) {
            when (device.bondState) {
                BluetoothDevice.BOND_NONE -> bondState = "BOND_NONE"
                BluetoothDevice.BOND_BONDING -> bondState = "BOND_BONDING"
                BluetoothDevice.BOND_BONDED -> bondState = "BOND_BONDED"
            }
        }
        return bondState
    }

    /**
     * Same mapping for a raw bond-state int, such as the values read from a bond broadcast; the
     * BluetoothDevice.ERROR default used when the extra is missing falls through to "NONE".
     */
    fun getBondStateAsString(bondState: Int): String {
        var state = "NONE"
        when (bondState) {
            BluetoothDevice.BOND_NONE -> state = "BOND_NONE"
            BluetoothDevice.BOND_BONDING -> state = "BOND_BONDING"
            BluetoothDevice.BOND_BONDED -> state = "BOND_BONDED"
        }
        return state
    }

    /**
     * Any unlisted state, including a -1 default, returns "NONE".
     */
    fun getConnectionStateAsString(state: Int): String {
        var connectionState = "NONE"
        when (state) {
            BluetoothProfile.STATE_DISCONNECTED -> connectionState = "STATE_DISCONNECTED"
            BluetoothProfile.STATE_CONNECTING -> connectionState = "STATE_CONNECTING"
            BluetoothProfile.STATE_CONNECTED -> connectionState = "STATE_CONNECTED"
            BluetoothProfile.STATE_DISCONNECTING -> connectionState = "STATE_DISCONNECTING"
        }
        return connectionState
    }

    /**
     * The default keeps the raw code, so unlisted statuses can still be traced: status 42 matches
     * no branch and returns "NOT FOUND FOR: 42", while 133 returns "GATT_ERROR".
     */
    fun getGattStatusAsString(status: Int): String {
        var gattStatusMessage = "NOT FOUND FOR: $status"
        // Codes 8, 19 and 133 have no public constant in BluetoothGatt
        when (status) {
            BluetoothGatt.GATT_SUCCESS -> gattStatusMessage = "GATT_SUCCESS"
            BluetoothGatt.GATT_FAILURE -> gattStatusMessage = "GATT_FAILURE"
            BluetoothGatt.GATT_READ_NOT_PERMITTED -> gattStatusMessage = "GATT_READ_NOT_PERMITTED"
            BluetoothGatt.GATT_WRITE_NOT_PERMITTED -> gattStatusMessage = "GATT_WRITE_NOT_PERMITTED"
            BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION -> gattStatusMessage = "GATT_INSUFFICIENT_AUTHENTICATION"
            BluetoothGatt.GATT_REQUEST_NOT_SUPPORTED -> gattStatusMessage = "GATT_REQUEST_NOT_SUPPORTED"
            BluetoothGatt.GATT_INSUFFICIENT_ENCRYPTION -> gattStatusMessage = "GATT_INSUFFICIENT_ENCRYPTION"
            BluetoothGatt.GATT_INVALID_OFFSET -> gattStatusMessage = "GATT_INVALID_OFFSET"
            BluetoothGatt.GATT_INVALID_ATTRIBUTE_LENGTH -> gattStatusMessage = "GATT_INVALID_ATTRIBUTE_LENGTH"
            BluetoothGatt.GATT_CONNECTION_CONGESTED -> gattStatusMessage = "GATT_CONNECTION_CONGESTED"
            19 -> gattStatusMessage = "GATT_CONN_TERMINATE_PEER_USER"
            8 -> gattStatusMessage = "GATT_CONN_TIMEOUT"
            133 -> gattStatusMessage = "GATT_ERROR"
        }
        return gattStatusMessage
    }

    /**
     * Reason 0 is reported as success; any other unlisted value, such as the BluetoothDevice.ERROR
     * default BLEReceiver uses when the reason extra is missing, returns "NONE".
     */
    fun getUnbondReasonAsString(reason: Int): String {
        // Bond result codes are not public constants in BluetoothDevice
        return when (reason) {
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

    fun printOnServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
        // The service list is formatted with its own toString, and it prints as null when gatt is
        // null.
        d("onServicesDiscovered: gatt %s device: %s deviceName: %s status: %s bondState: %s services: %s",
                gatt,
                gatt?.device,
                gatt?.device?.name,
                getGattStatusAsString(status),
                getBondStateAsString(gatt?.device),
                gatt?.services)
    }

    fun printOnCharacteristicRead(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
        // uuid goes through toString on a nullable value, so a null characteristic prints the text
        // "null" rather than throwing; the value text comes from
        // BLEHelper.getCharacteristicAsString.
        d("onCharacteristicRead: gatt %s device: %s deviceName: %s " +
                "status: %s uuid %s value: %s bondState: %s",
                gatt,
                gatt?.device,
                gatt?.device?.name,
                getGattStatusAsString(status),
                characteristic?.uuid.toString(),
                BLEHelper.getCharacteristicAsString(characteristic),
                getBondStateAsString(gatt?.device))
    }

    fun printOnCharacteristicWrite(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
        // Uses the same fields in the same order as printOnCharacteristicRead, so read and write
        // lines can be compared side by side.
        d("onCharacteristicWrite: gatt %s device: %s deviceName: %s status: %s uuid %s value: %s bondState: %s",
                gatt,
                gatt?.device,
                gatt?.device?.name,
                getGattStatusAsString(status),
                characteristic?.uuid.toString(),
                BLEHelper.getCharacteristicAsString(characteristic),
                getBondStateAsString(gatt?.device))
    }

    /**
     * The changed callback carries no status, so this line drops the status field and otherwise
     * matches the read and write layouts.
     */
    fun printOnCharacteristicChanged(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?) {
        d("onCharacteristicChanged: gatt %s device: %s deviceName: %s " +
                "uuid %s value: %s bondState: %s",
                gatt,
                gatt?.device,
                gatt?.device?.name,
                characteristic?.uuid.toString(),
                BLEHelper.getCharacteristicAsString(characteristic),
                getBondStateAsString(gatt?.device))
    }

    fun printOnConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
        // Both ints pass through their own lookups, so an unknown code still shows up, as "NOT
        // FOUND FOR: n" for the status or "NONE" for the new state.
        d("onConnectionStateChange: gatt %s device: %s deviceName: %s " +
                "status: %s newState: %s bondState: %s",
                gatt,
                gatt?.device,
                gatt?.device?.name,
                getGattStatusAsString(status),
                getConnectionStateAsString(newState),
                getBondStateAsString(gatt?.device))
    }

    fun printOnDescriptorWrite(gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int) {
        d("onDescriptorWrite: gatt %s device: %s deviceName: %s uuid %s bondState: %s",
                gatt,
                gatt?.device,
                gatt?.device?.name,
                descriptor?.uuid.toString(),
                getBondStateAsString(gatt?.device))
    }

    fun printBondState(device: BluetoothDevice?) {
        // The device name is concatenated into the template itself rather than passed as an
        // argument, so a null device or name gives a line starting with "null".
        d(device?.name + " bond state == %s", getBondStateAsString(device))
    }

    fun printGattStatus(status: Int) {
        // These two log only the readable name, with no device or gatt context.
        d(getGattStatusAsString(status))
    }

    fun printConnectionState(state: Int) {
        d(getConnectionStateAsString(state))
    }

    fun printBondStateChangedEvent(device: BluetoothDevice?,
                                   bondState: Int,
                                   previousBondState: Int,
                                   reason: Int) {
        // Takes the raw extras of an ACTION_BOND_STATE_CHANGED broadcast, as BLEReceiver passes
        // them, and also logs the device address, which the GATT callback lines leave out.
        d("ACTION_BOND_STATE_CHANGED - %s %s newState: %s prevState: %s reason: %s",
                device?.name,
                device?.address,
                getBondStateAsString(bondState),
                getBondStateAsString(previousBondState),
                getUnbondReasonAsString(reason))
    }

    fun printOnMtuChanged(gatt: BluetoothGatt?, mtu: Int, status: Int) {
        // mtu is logged as the raw number the callback reports, without any lookup.
        d("onMtuChanged: gatt %s device: %s deviceName: %s status: %s mtu: %s bondState: %s",
                gatt,
                gatt?.device,
                gatt?.device?.name,
                getGattStatusAsString(status),
                mtu,
                getBondStateAsString(gatt?.device))
    }

    /**
     * Dumps the whole value by passing offset 0 and the array length. A null characteristic or
     * value logs nothing here, whereas the three-argument form logs a "value is NULL" line for a
     * null value.
     */
    fun printCharacteristicVerbose(characteristic: BluetoothGattCharacteristic?) {
        if (characteristic != null) {
            val value = characteristic.value
            if (value != null) {
                printCharacteristicVerbose(characteristic, 0, value.count())
            }
        }
    }

    /**
     * The byte-array line always shows the full value, but the ascii line decodes only count bytes
     * starting at offset. Offset plus count must stay within the value, or the String constructor
     * throws IndexOutOfBoundsException. For example, a 5-byte value with offset 1 and count 3
     * decodes bytes 1 through 3.
     */
    fun printCharacteristicVerbose(characteristic: BluetoothGattCharacteristic?,
                                   offset: Int,
                                   count: Int) {
        if (characteristic != null) {
            if (characteristic.value != null) {
                d("characteristic: $characteristic - UUID: ${characteristic.uuid}")
                d("characteristic value in byte array: %s",
                        StringUtils.getStringFromByteArrayWithSeperator(characteristic.value, "|"))
                // US_ASCII decoding replaces bytes above 127 with the replacement character, so
                // binary content is better read from the byte-array line.
                d("characteristic value in ascii: %s",
                        String(characteristic.value, offset, count, StandardCharsets.US_ASCII))
            } else {
                d("characteristic: $characteristic - UUID: ${characteristic.uuid} value is NULL")
            }
        }
    }

    /**
     * Descriptor values are always decoded in full, from offset 0 to the array length, with the
     * same null handling as the characteristic dump.
     */
    fun printDescriptorVerbose(descriptor: BluetoothGattDescriptor?) {
        if (descriptor != null) {
            if (descriptor.value != null) {
                d("descriptor: $descriptor - UUID: ${descriptor.uuid}")
                d("descriptor value in byte array: %s",
                        StringUtils.getStringFromByteArrayWithSeperator(descriptor.value, "|"))
                d("descriptor value in ascii: %s",
                        String(descriptor.value, 0, descriptor.value.count(), StandardCharsets.US_ASCII))
            } else {
                d("descriptor: $descriptor - UUID: ${descriptor.uuid} value is NULL")
            }
        }
    }

    /**
     * Every print method funnels through here; the %s template and its arguments reach
     * AppLogger.logger.log unchanged.
     */
    fun d(s: String?, vararg args: Any?) {
        AppLogger.logger.log(s, *args)
    }

    fun d(e: Throwable?) {
        // The Throwable overloads forward to logError, with or without a message template.
        AppLogger.logger.logError(e)
    }

    fun d(e: Throwable?, s: String?, vararg args: Any?) {
        AppLogger.logger.logError(e, s, *args)
    }
}
