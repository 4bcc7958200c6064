/*
 * Holds the consumer index in the chain ProducerIndexedQueue, ConsumerPadding,
 * ConsumerIndexedQueue, ProducerPadding, ProducerLimitedQueue. It offers a volatile read, a plain
 * Unsafe read and an ordered store, and it also declares the protected fields consumerPad and
 * buffer for subclasses.
 */
package app.queue;

import org.jctools.util.UnsafeAccess;

abstract class ConsumerIndexedQueue<E> extends ConsumerPadding<E> {

    private static final long consumerIndexOffset;

    private volatile long consumerIndex;

    protected long consumerPad;
    protected E[] buffer;


    static {
        // The offset is resolved by field name once at class initialization, so renaming
        // consumerIndex means changing this string too.
        consumerIndexOffset = UnsafeAccess.fieldOffset(ConsumerIndexedQueue.class, "consumerIndex");

    }

    @Override
    public final long consumerIndex() {
        return consumerIndex;
    }

    final long loadConsumerIndex() {
        return UnsafeAccess.UNSAFE.getLong(this, consumerIndexOffset);
    }

    final void storeConsumerIndex(long consumerIndex) {
        UnsafeAccess.UNSAFE.putOrderedLong(this, consumerIndexOffset, consumerIndex);
    }

}
