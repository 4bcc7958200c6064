package app.queue;

import org.jctools.util.UnsafeAccess;

/**
 * The producer side of a bounded array queue: the producer index, claimed by compare-and-set, and
 * the cached producer limit (the index at which the buffer may be full) that spares producers a
 * read of the consumer index on most offers.
 */
abstract class CapacityQueue<E> extends FixedCapacityQueue<E> {

    private static final long producerIndexOffset =
            UnsafeAccess.fieldOffset(CapacityQueue.class, "producerIndex");
    private static final long producerLimitOffset =
            UnsafeAccess.fieldOffset(CapacityQueue.class, "producerLimit");

    private volatile long producerIndex;
    private volatile long producerLimit;

    CapacityQueue(int capacity) {
        super(capacity);
        producerLimit = mask + 1;
    }

    @Override
    public final long producerIndex() {
        return producerIndex;
    }

    final boolean compareAndSetProducerIndex(long expect, long newValue) {
        return UnsafeAccess.UNSAFE.compareAndSwapLong(this, producerIndexOffset, expect, newValue);
    }

    final long loadProducerLimit() {
        return producerLimit;
    }

    final void storeProducerLimit(long newValue) {
        UnsafeAccess.UNSAFE.putOrderedLong(this, producerLimitOffset, newValue);
    }
}
