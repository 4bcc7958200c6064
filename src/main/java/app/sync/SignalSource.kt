package app.sync

import characteristic.Characteristic
import io.reactivex.Single

interface SignalSource {
    fun isAvailable(): Boolean
    /**
     * Reads one characteristic and returns its payload as bytes, wrapped in Single.
     */
    fun readData(sensor: Characteristic): Single<ByteArray>
}
