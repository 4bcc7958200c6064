/*
 * Callback contract for a stream: receives its subscription, each item, completion or an error.
 */
package app.rx.subscribers;

public interface Subscriber {
    void onSubscribe(Subscription subscription);

    void onComplete();

    void onError(Throwable error);

    void onNext(Object item);
}
