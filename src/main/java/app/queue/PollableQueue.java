/*
 * Minimal contract for taking one element, with a nested Supplier interface.
 */
package app.queue;

public interface PollableQueue<T> {

    interface Supplier<T> {
        T get();
    }

    T poll();

}
