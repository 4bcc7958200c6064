package app.sync

import characteristic.Characteristic
import sp.s_2

interface SignalSource {
    fun isAvailable(): Boolean
    /**
     * Reads one characteristic and returns its payload as bytes, wrapped in s_2.
     */
    fun readData(sensor: Characteristic): s_2<ByteArray>
}
