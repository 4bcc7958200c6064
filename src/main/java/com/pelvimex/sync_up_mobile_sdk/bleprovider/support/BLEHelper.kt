/*
 * Stateless helpers that turn BLE byte payloads into text, either decoded as US-ASCII or written
 * out as hex.
 */
package com.pelvimex.sync_up_mobile_sdk.bleprovider.support

import android.bluetooth.BluetoothGattCharacteristic
import java.nio.charset.StandardCharsets

object BLEHelper {
    fun getCharacteristicAsString(characteristic: BluetoothGattCharacteristic?): String? {
        return if (characteristic != null)
            // A null characteristic or null value both give null; any byte outside ASCII decodes
            // to the replacement character.
            characteristic.value?.let {
                String(
                    it,
                    0,
                    it.size,
                    StandardCharsets.US_ASCII
                )
            }
        else null
    }

    fun getCharacteristicValueAsString(value: ByteArray?): String? {
        return value?.let { String(it, 0, value.size, StandardCharsets.US_ASCII) }
    }

    fun getFormattedStringFromByteArray(input: ByteArray?): String {
        // Null gives an empty string rather than null, unlike the two decoders above.
        if (input == null) return ""
        val stringBuilder = StringBuilder(input.size)
        // Each byte becomes two uppercase hex digits and a space, so bytes 10 and -1 give "0A FF "
        // with a trailing space.
        for (byteChar in input) stringBuilder.append(String.format("%02X ", byteChar))
        return stringBuilder.toString()
    }
}
