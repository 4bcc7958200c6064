package app.queue;

/** A queue of fixed capacity (rounded up to a power of two) whose offer fails when it is full. */
public abstract class BoundedQueue<E> extends ConsumerIndexBase<E> {

    BoundedQueue(int capacity) {
        super(capacity);
    }
}
