/*
 * Array-backed ring for a bounded queue. The requested capacity is rounded up to a power of two,
 * so an ever-growing long index maps to a slot by masking. Emptiness and size come from
 * QueueHelper through producerIndex() and consumerIndex(), which this abstract class leaves to
 * subclasses along with offer and poll. clear() polls until poll() returns null. iterator() takes
 * a snapshot of both indices and walks the slots between them with volatile loads.
 */
package app.queue;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.jctools.util.Pow2;
import org.jctools.util.UnsafeRefArrayAccess;

abstract class FixedArrayQueue<E> extends BaseAbstractQueue<E> implements PollableQueue<E>, QueueHelper.QueueIndices {

    /**
     * mask is the capacity minus one. For example, a request for 10 gives capacity 16 and mask 15,
     * so index 21 lands in slot 21 & 15 = 5.
     */
    protected final long mask;
    protected final E[] buffer;

    FixedArrayQueue(int cap) {
        int capacity = Pow2.roundToPowerOfTwo(cap);
        this.mask = capacity - 1;
        this.buffer = UnsafeRefArrayAccess.allocateRefArray(capacity);
    }

    @Override
    public int capacity() {
        // Reports the rounded size, so a queue built with 10 reports 16.
        return (int) (mask + 1);
    }

    @Override
    public void clear() {
        // Drains by repeated polling. While producers keep adding, the loop ends only when a poll
        // finds the queue empty.
        while (poll() != null) {
        }
    }

    @Override
    public boolean isEmpty() {
        return QueueHelper.isEmpty(this);
    }

    @Override
    public Iterator<E> iterator() {
        // The iterator covers only positions from this consumer index up to this producer index.
        // Elements offered afterwards are not visited.
        final long cIndex = consumerIndex();
        final long pIndex = producerIndex();

        return new ArrayIterator<>(cIndex, pIndex, mask, buffer);
    }

    @Override
    public int size() {
        return QueueHelper.size(this);
    }

    @Override
    public String toString() {
        // Returns only the class name and does not walk the elements.
        return this.getClass().getName();
    }


    /**
     * Read-only iterator that fetches the next non-null element in advance, so hasNext() is just a
     * null check.
     */
    private static class ArrayIterator<E> implements Iterator<E> {

        /**
         * index is the next position to read; limit is the producer index seen at creation, and it
         * is exclusive.
         */
        private long index;
        private final long limit;
        private final long mask;
        private final E[] buffer;
        private E nextElement;


        ArrayIterator(long cIndex, long pIndex, long mask, E[] buffer) {
            this.index = cIndex;
            this.limit = pIndex;
            this.mask = mask;
            this.buffer = buffer;

            // Fetching in the constructor makes hasNext() correct before the first next() call.
            this.nextElement = advance();
        }

        // skips empty slots up to the producer index seen at creation
        private E advance() {
            // Example: with index 5, limit 8 and mask 3, the loop reads slots 1, 2 and 3 and
            // returns the first non-null one. A null slot was already consumed or was claimed but
            // not yet written.
            while (true) {
                long currentIndex = this.index;
                if (currentIndex >= limit) {
                    return null;
                }

                // The index moves on before the read, so a null slot that is skipped is never read
                // again.
                this.index = currentIndex + 1;
                long offset = UnsafeRefArrayAccess.calcCircularRefElementOffset(currentIndex, mask);
                @SuppressWarnings("unchecked") E newElement = UnsafeRefArrayAccess.lvRefElement(buffer, offset);

                if (newElement != null) {
                    return newElement;
                }
            }
        }

        @Override
        public boolean hasNext() {
            return nextElement != null;
        }

        @Override
        public E next() {
            E currentElement = this.nextElement;
            // A null nextElement means advance() reached the limit, so next() throws as the
            // Iterator contract requires.
            if (currentElement == null) {
                throw new NoSuchElementException();
            }

            this.nextElement = advance();
            return currentElement;
        }

        @Override
        public void remove() {
            // Removing from the middle of the ring is not supported, so remove() always throws.
            throw new UnsupportedOperationException("remove");
        }

    }

}
