/*
 * Adds a volatile consumer index on top of CapacityQueue and gives it three access modes.
 * consumerIndex() is a volatile read, loadConsumerIndex() is a plain read through Unsafe, and
 * storeConsumerIndex() is an ordered store. The Unsafe calls use a field offset that is computed
 * once, when the class initializes.
 */
package app.queue;

import org.jctools.util.UnsafeAccess;

abstract class ConsumerIndexBase<E> extends CapacityQueue<E> {

    private static final long consumerIndexOffset;

    private volatile long consumerIndex;

    ConsumerIndexBase(int capacity) {
        super(capacity);
    }

    static {
        // The string must match the field name exactly, because the offset is looked up by that
        // name.
        consumerIndexOffset = UnsafeAccess.fieldOffset(ConsumerIndexBase.class, "consumerIndex");

    }

    @Override
    public final long consumerIndex() {
        return consumerIndex;
    }

    final long loadConsumerIndex() {
        return UnsafeAccess.UNSAFE.getLong(this, consumerIndexOffset);
    }

    final void storeConsumerIndex(long consumerIndex) {
        // Ordered store: writes made before it become visible to other threads no later than the
        // new index, without the cost of a full fence.
        UnsafeAccess.UNSAFE.putOrderedLong(this, consumerIndexOffset, consumerIndex);
    }

}
