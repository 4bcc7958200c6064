/*
 * Bounded queue in which many producers claim slots by compare-and-set on the producer index and
 * then publish the element with an ordered store. poll() is synchronized, so consumers take turns.
 * A slot is claimed before its element is written, so peek() and poll() can see the producer index
 * ahead of a slot that is still null, and they spin until the element appears. offer() checks
 * against a cached producer limit and reads the consumer index only when the producer index
 * reaches that limit.
 */
package app.queue;

import java.util.Objects;

import org.jctools.util.UnsafeRefArrayAccess;

public class MpmcQueue<E> extends BoundedQueue<E> {

    public MpmcQueue(int capacity) {
        super(capacity);
    }

    @Override
    public boolean offer(E item) {
        // Null is rejected with a NullPointerException, because peek and poll treat a null slot as
        // not yet written.
        Objects.requireNonNull(item);

        long mask = this.mask;
        // The cached limit is the last consumer index seen plus the capacity. While pIndex stays
        // below it there is room, without reading the consumer index.
        long currentProducerLimit = loadProducerLimit();
        long pIndex;

        // Compare-and-set loop: a producer that loses the race rereads pIndex and tries again.
        // Each successful swap hands exactly one producer its own pIndex.
        do {
            pIndex = producerIndex();
            if (pIndex >= currentProducerLimit) {
                long cIndex = consumerIndex();

                // Example: with mask 7 (capacity 8) and cIndex 3, the limit is 11. A pIndex of 11
                // means eight elements are outstanding, so offer returns false. If cIndex were 4,
                // the limit of 12 lets pIndex 11 through.
                currentProducerLimit = cIndex + mask + 1;
                if (pIndex >= currentProducerLimit) {
                    return false;
                }

                // Storing the refreshed limit lets later offers skip the consumer read until they
                // reach it.
                storeProducerLimit(currentProducerLimit);
            }
        } while (!compareAndSetProducerIndex(pIndex, pIndex + 1));

        long offset = UnsafeRefArrayAccess.calcCircularRefElementOffset(pIndex, mask);
        // The ordered store publishes the element after the claim. Until it lands, consumers see
        // this slot as null.
        UnsafeRefArrayAccess.soRefElement(buffer, offset, item);

        return true;
    }

    @Override
    public E peek() {
        // peek() is not synchronized, so the element it returns can be removed at the same moment
        // by a concurrent poll().
        final E[] buffer = this.buffer;

        long currentConsumerIndex = loadConsumerIndex();
        long offset = UnsafeRefArrayAccess.calcCircularRefElementOffset(currentConsumerIndex, mask);

        E result = UnsafeRefArrayAccess.lvRefElement(buffer, offset);
        if (result == null) {
            // A null slot with equal indices means the queue is empty. A null slot with the
            // producer index ahead means a producer has claimed the slot but not yet written it.
            if (currentConsumerIndex == producerIndex()) {
                return null;
            }

            while ((result = UnsafeRefArrayAccess.lvRefElement(buffer, offset)) == null) {
                // the slot is claimed but its element is not visible yet
            }
        }

        return result;
    }

    @Override
    public synchronized E poll() {
        // The monitor lets one consumer at a time through, so this plain load sees the index
        // stored by the previous poll.
        long currentConsumerIndex = loadConsumerIndex();
        long offset = UnsafeRefArrayAccess.calcCircularRefElementOffset(currentConsumerIndex, mask);

        final E[] buffer = this.buffer;

        E result = UnsafeRefArrayAccess.lvRefElement(buffer, offset);
        if (result == null) {
            if (currentConsumerIndex == producerIndex()) {
                return null;
            }

            while ((result = UnsafeRefArrayAccess.lvRefElement(buffer, offset)) == null) {
                // the slot is claimed but its element is not visible yet
            }
        }

        // The slot is cleared before the consumer index moves, and the ordered store below keeps
        // that order. A producer that sees the new index and wraps onto this slot therefore cannot
        // have its element erased by this null.
        UnsafeRefArrayAccess.spRefElement(buffer, offset, null);

        storeConsumerIndex(currentConsumerIndex + 1);

        return result;
    }

}
