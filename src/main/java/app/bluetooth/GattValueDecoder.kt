/*
 * Decodes characteristic bytes as US-ASCII text for log lines; a null characteristic, value or
 * array yields null.
 */
package app.bluetooth

import android.bluetooth.BluetoothGattCharacteristic
import java.nio.charset.StandardCharsets

object GattValueDecoder {

    fun decodeCharacteristic(characteristic: BluetoothGattCharacteristic?): String? {
        return characteristic?.value?.let { decodeBytes(it) }
    }

    fun decodeBytes(bytes: ByteArray?): String? {
        // Bytes outside ASCII become replacement characters rather than causing a failure.
        return bytes?.let { String(it, 0, it.size, StandardCharsets.US_ASCII) }
    }
}
