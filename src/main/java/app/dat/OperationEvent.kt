/*
 * Wraps a KissOperation in an event tagged with the OperationDone event id, with equality and
 * hashing following the wrapped operation alone.
 */
package app.dat

import com.valsaro.datsdk.kiss.EventType

class OperationEvent(val operation: KissOperation) : EventTypeHolder(EventType.OperationDone.eventId) {
    override fun toString(): String = "KName: ${operation::class.java.simpleName} - msg: ${operation.operationData}"
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OperationEvent) return false

        // Only the operation is compared, since every instance carries the same event id.
        if (operation != other.operation) return false
        return true
    }

    override fun hashCode(): Int {
        return operation.hashCode()
    }
}
