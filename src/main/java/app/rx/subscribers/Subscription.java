/*
 * Handle a subscriber uses to cancel the stream or request a count of items.
 */
package app.rx.subscribers;

public interface Subscription {
    void cancel();

    void request(long count);
}
