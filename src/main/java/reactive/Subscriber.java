/*
 * Callbacks that receive a Subscription, then items, errors and completion.
 */
package reactive;

public interface Subscriber<T> {
    void onComplete();
    void onError(Throwable throwable);
    void onNext(T value);
    void onSubscribe(Subscription subscription);
}
