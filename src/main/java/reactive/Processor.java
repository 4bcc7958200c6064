/*
 * Consumes items of T as a Subscriber and publishes items of R.
 */
package reactive;

public interface Processor<T, R> extends Subscriber<T>, Publisher<R> { }
