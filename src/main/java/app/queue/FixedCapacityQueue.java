package app.queue;

/**
 * Only passes the capacity on; the rounding is done in FixedArrayQueue.
 */
abstract class FixedCapacityQueue<E> extends FixedArrayQueue<E> {

    FixedCapacityQueue(int capacity) {
        super(capacity);
    }

}
