/*
 * Turns a BLE operation name and a GATT status into a localized error message, shared by the
 * exceptions that extend this sealed base. The message starts as the operation, a failure phrase
 * and the caller's detail, then gains one reason string chosen by the status code. For the
 * connection operation with a success code, the reason comes from subCode read as a profile state
 * instead.
 */
package com.pelvimex.sync_up_bluetooth_sdk.support

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothProfile
import android.content.Context

import app.di2.StringResources

/**
 * message is overridden so the built text is returned directly and is also handed to Exception.
 */
sealed class BLEGattException(override val message: String? = null) : Exception(message) {
    companion object {
        fun buildMessage(
            context: Context, operation: String, code: Int, subCode: Int, subMessage: String
        ): String {
            var message = "$operation ${context.getString(StringResources.operationFailed)} $subMessage"
            // Example: the connection operation with code GATT_SUCCESS and subCode
            // STATE_DISCONNECTED yields the operation, failure phrase, detail and disconnected
            // phrase; any other subCode gives the unknown-error phrase.
            if (operation == context.getString(StringResources.connectionOperation) && code == BluetoothGatt.GATT_SUCCESS) {
                message = when (subCode) {
                    BluetoothProfile.STATE_CONNECTED -> "$message ${
                        context.getString(
                            StringResources.stateConnected
                        )
                    }"

                    BluetoothProfile.STATE_DISCONNECTED -> "$message ${
                        context.getString(
                            StringResources.stateDisconnected
                        )
                    }"

                    else -> "$message ${context.getString(StringResources.unknownError)}"
                }
            } else when (code) {
                BluetoothGatt.GATT_INVALID_ATTRIBUTE_LENGTH, BluetoothGatt.GATT_INVALID_OFFSET -> {
                    message = "$message ${context.getString(StringResources.invalidAttribute)}"
                }
                BluetoothGatt.GATT_INSUFFICIENT_ENCRYPTION, BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION -> {
                    message = "$message ${context.getString(StringResources.insufficientSecurity)}"
                }
                BluetoothGatt.GATT_REQUEST_NOT_SUPPORTED -> {
                    message = "$message ${context.getString(StringResources.requestNotSupported)}"
                }
                BluetoothGatt.GATT_INSUFFICIENT_AUTHORIZATION -> {
                    message = "$message ${context.getString(StringResources.insufficientAuthorization)}"
                }
                // Codes 19 and 133 are matched as raw numbers, each with its own string.
                19 -> {
                    message = "$message ${context.getString(StringResources.connectionTerminatedByPeer)}"
                }
                133 -> {
                    message = "$message ${context.getString(StringResources.gattError)}"
                }
                // Reached only for operations other than connection; the message is rebuilt from
                // scratch, which drops the failure phrase and subMessage.
                BluetoothGatt.GATT_SUCCESS -> {
                    message = "$operation ${context.getString(StringResources.operationSucceeded)}"
                }
                BluetoothGatt.GATT_CONNECTION_CONGESTED -> {
                    message = "$message ${context.getString(StringResources.connectionCongested)}"
                }
                BluetoothGatt.GATT_READ_NOT_PERMITTED -> {
                    message = "$message ${context.getString(StringResources.readNotPermitted)}"
                }
                BluetoothGatt.GATT_WRITE_NOT_PERMITTED -> {
                    message = "$message ${context.getString(StringResources.writeNotPermitted)}"
                }
                BluetoothGatt.GATT_FAILURE -> {
                    message = "$message ${context.getString(StringResources.gattFailure)}"
                }
                else -> {
                    // Codes not listed above end here, including the default -1 that
                    // BLEOperationFailedException passes when no code is given.
                    message = "$message ${context.getString(StringResources.unknownError)}"
                }
            }

            return message
        }
    }
}
