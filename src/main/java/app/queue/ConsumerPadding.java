/*
 * Adds no members; it links ProducerIndexedQueue to ConsumerIndexedQueue in the inheritance chain.
 */
package app.queue;

abstract class ConsumerPadding<E> extends ProducerIndexedQueue<E> {

}
