/*
 * Adds no members; it links ConsumerIndexedQueue to ProducerLimitedQueue in the inheritance chain.
 */
package app.queue;

abstract class ProducerPadding<E> extends ConsumerIndexedQueue<E> {

}
