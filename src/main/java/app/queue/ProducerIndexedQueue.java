/*
 * Holds the producer index, with a volatile read in producerIndex(), an atomic claim in
 * compareAndSetProducerIndex() and an ordered store in lazySetProducerIndex(). All Unsafe access
 * goes through an offset computed by field name at class initialization.
 */
package app.queue;

import org.jctools.util.UnsafeAccess;

abstract class ProducerIndexedQueue<E> extends BaseQueue<E> {

    private static final long producerIndexOffset;

    private volatile long producerIndex;


    static {
        producerIndexOffset = UnsafeAccess.fieldOffset(ProducerIndexedQueue.class, "producerIndex");

    }

    @Override
    public final long producerIndex() {
        return producerIndex;
    }

    /**
     * Returns false when another thread changed the index after expect was read. Callers reread
     * the index and loop.
     */
    final boolean compareAndSetProducerIndex(long expect, long newValue) {
        return UnsafeAccess.UNSAFE.compareAndSwapLong(this, producerIndexOffset, expect, newValue);
    }

    final void lazySetProducerIndex(long newValue) {
        UnsafeAccess.UNSAFE.putOrderedLong(this, producerIndexOffset, newValue);
    }

}
