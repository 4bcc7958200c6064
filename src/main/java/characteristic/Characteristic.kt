/*
 * Base class holding a characteristic's UUID, raw byte value, type string and writable flag, plus
 * an optional SingleEmitter slot for a pending value read. The name argument is accepted but never
 * stored.
 */
package characteristic

import io.reactivex.SingleEmitter
import java.util.UUID

abstract class Characteristic(
    name: String, characteristicUUID: UUID, value: ByteArray?,
    type: String,
    isWritable: Boolean = false
) {

    var type: String
        private set
    var value: ByteArray?
        private set
    val uuid: UUID
    var valueObserver: SingleEmitter<ByteArray?>? = null
    val isWritable: Boolean

    init {
        this.uuid = characteristicUUID
        this.value = value
        this.type = type
        this.isWritable = isWritable
    }

    /**
     * value is a ByteArray, so string concatenation prints its type and identity hash rather than
     * its bytes.
     */
    override fun toString(): String {
        return (this.javaClass.simpleName + " characteristicUUID:" + uuid + " value:" +
                value + " type:" + type)
    }

    companion object
}
