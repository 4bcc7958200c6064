package app.queue;

import rp.c_2;

abstract class ProducerIndexedQueue<E> extends BaseQueue<E> {

    private static final long producerIndexOffset;

    private volatile long producerIndex;


    static {
        // The string must match the field name above; the offset feeds both the CAS and the
        // ordered store.
        producerIndexOffset = c_2.a(ProducerIndexedQueue.class, "producerIndex");

    }

    @Override
    public final long producerIndex() {
        return producerIndex;
    }

    final boolean compareAndSetProducerIndex(long expect, long newValue) {
        return c_2.a.compareAndSwapLong(this, producerIndexOffset, expect, newValue);
    }

    /**
     * Ordered store without CAS, for a caller that already owns the next producer slot.
     */
    final void lazySetProducerIndex(long newValue) {
        c_2.a.putOrderedLong(this, producerIndexOffset, newValue);
    }

}
