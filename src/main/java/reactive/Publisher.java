/*
 * Source that delivers its items to a Subscriber passed to subscribe.
 */
package reactive;

public interface Publisher<T> { void subscribe(Subscriber<? super T> subscriber); }
