/*
 * Adds a volatile producer limit with three access modes: compare-and-set, a volatile read through
 * getProducerLimit() and an ordered store through lazySetProducerLimit(). The protected fields
 * producerLimitCache and buffer2 are declared here for subclasses.
 */
package app.queue;

import org.jctools.util.UnsafeAccess;

abstract class ProducerLimitedQueue<E> extends ProducerPadding<E> {

    private static final long producerLimitOffset;
    private volatile long producerLimit;


    protected long producerLimitCache;

    protected E[] buffer2;

    static {
        // The string must match the producerLimit field name, because the offset is looked up by
        // that name.
        producerLimitOffset = UnsafeAccess.fieldOffset(ProducerLimitedQueue.class, "producerLimit");


    }

    final boolean compareAndSetProducerLimit(long oldLimit, long newLimit) {
        return UnsafeAccess.UNSAFE.compareAndSwapLong(this, producerLimitOffset, oldLimit, newLimit);
    }

    final long getProducerLimit() {
        return producerLimit;
    }

    final void lazySetProducerLimit(long producerLimit) {
        UnsafeAccess.UNSAFE.putOrderedLong(this, producerLimitOffset, producerLimit);
    }

}
